package app.game.hud;

import d.e.a.a.actor.SimpleActor;
import app.world.level.LevelState;

public class ScoreContainer extends SimpleActor {
    public ScoreLabel scoreLabel;

    public ScoreContainer() {
        setTransform(false);
        scoreLabel = new ScoreLabel();
        reset();
    }

    @Override
    public void reset() {
        clearChildren();
        // Ordinal 0 shows the moves left, ordinal 1 the seconds left. Any other ordinal leaves the
        // container empty after clearChildren.
        switch (LevelState.instance.levelData.getScoreMode().ordinal()) {
            case 0:
                scoreLabel.reset();
                addActor(scoreLabel);
                break;
            case 1:
                scoreLabel.reset();
                addActor(scoreLabel);
                break;
        }
    }
}

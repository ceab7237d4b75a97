/*
 * Label showing the localized "goal_score" text filled in with LevelState's stepCount, and sized
 * to fit it. reset swaps the old label for a new one, so calling it again refreshes the text.
 */
package app.tutorial2;

import d.e.a.a.actor.SimpleActor;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.util.Utils;
import app.world.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GoalScoreLabel extends SimpleActor {
    public Label scoreLabel;

    public GoalScoreLabel() {
        reset();
        setTransform(false);
    }

    @Override
    public void reset() {
        Actor oldLabel = this.scoreLabel;
        if (oldLabel != null) {
            oldLabel.remove();
        }
        String score = GameApp.formatLocalized("goal_score", Utils.concatStringInt("", LevelState.instance.stepCount));
        this.scoreLabel = GameApp.createFontLabel(score, GameApp.localize("goal_score"), GameConfig.colorPrimary);
        // Alignment 1 centres the text inside the label.
        this.scoreLabel.setAlignment(1);
        addActor(this.scoreLabel);
        setSize(this.scoreLabel.getWidth(), this.scoreLabel.getHeight());
    }
}

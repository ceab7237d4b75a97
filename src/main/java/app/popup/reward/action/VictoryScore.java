/*
 * Shows the victory score label, filled from LevelState's stepCount and centered horizontally on
 * the actor's origin.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.core.GameConfig;
import app.world.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class VictoryScore extends SimpleActor
{
    public Label scoreLabel;

    public VictoryScore() {

        scoreLabel = App.createFontLabel(App.formatLocalized("wooden_popup_victory_score", LevelState.instance.stepCount), App.localize("wooden_popup_victory_score"), GameConfig.colorPrimary);
        scoreLabel.setAlignment(Align.center);
        // Layout runs before the width is read, so the centering offset uses the laid-out text
        // size.
        scoreLabel.layout();
        scoreLabel.setPosition(-scoreLabel.getWidth() / 2, 0);

        addActor(scoreLabel);
    }

    /**
     * Detaches this actor and drops the label reference; the label itself stays a child of the
     * actor.
     */
    @Override
    public void dispose() {
        remove();
        scoreLabel = null;
    }
}

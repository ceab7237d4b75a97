/*
 * Lets a tap on the victory panel call skip while the panel's state is from 1 to 3 and no skip is
 * pending.
 */
package d.e.a.a.actor.victory;

import app.game.core.App;
import app.game.core.GameConfig;
import app.world.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class VictoryClickListener extends ClickListener {

    public final VictoryPanel panel;

    public VictoryClickListener(VictoryPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        LevelState levelState = LevelState.instance;
        // Taps do nothing until the player has reached level GameConfig.scoreStep.
        if (App.getCurrentPlayer().getLevel() >= GameConfig.scoreStep) {
            // State 0 means the sequence has not started and 4 that it has finished; once
            // skipRequested is set, further taps are ignored, so skip runs only once.
            if ((this.panel.state <= 0 || this.panel.state >= 4) || this.panel.skipRequested) {
                return;
            }
            this.panel.skip();
        }
    }
}

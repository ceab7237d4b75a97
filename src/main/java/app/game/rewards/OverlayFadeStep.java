/*
 * Adds a fully transparent daily bonus overlay to the bottom group and fades it in over 0.1
 * seconds.
 */
package app.game.rewards;

import app.bonus.card.DailyBonusScreen;
import app.game.level.MainScreen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class OverlayFadeStep
extends BaseStep {
    public DailyBonusScreen overlay;

    @Override
    public void begin() {
        this.overlay = new DailyBonusScreen();
        this.overlay.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        MainScreen.refreshWindow();
        MainScreen.bottomGroup.addActor(this.overlay);
        this.overlay.addAction(Actions.fadeIn(0.1f));
    }

    @Override
    public boolean isDone() {
        // Done once the overlay has left the scene graph, or when begin never created one.
        return this.overlay == null || this.overlay.getParent() == null;
    }

    @Override
    public int getId() {
        return 11;
    }
}

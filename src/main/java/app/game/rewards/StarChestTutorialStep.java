/*
 * Shows a one-time click tutorial on the star chest widget when the player's first-time flag is
 * unset and the chest actor is in the scene, and waits until the tutorial layer is hidden.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.home.StarChestWidget;

public class StarChestTutorialStep
extends BaseStep {
    public boolean shown = false;

    @Override
    public void begin() {
        StarChestWidget starChestWidget = (StarChestWidget)MainScreen.windowRef.topWidget.children.get("STAR_CHEST");
        // Setting STAR_CHEST_FIRST_TIME_FLAG makes later runs skip the tutorial; when it is
        // skipped, shown stays false and isDone is true at once.
        if (!App.getCurrentPlayer().getFlag("STAR_CHEST_FIRST_TIME_FLAG") && starChestWidget.chestActor.hasParent()) {
            this.shown = true;
            if (!App.getCurrentPlayer().getFlag("STAR_CHEST_FIRST_TIME_FLAG")) {
                App.getCurrentPlayer().setFlag("STAR_CHEST_FIRST_TIME_FLAG", true);
                MainScreen.tutorialLayer.setClickTutorial(starChestWidget);
            }
        }
    }

    @Override
    public int getId() {
        return 104;
    }

    @Override
    public boolean isDone() {
        return !this.shown || this.shown && !MainScreen.tutorialLayer.isLayerVisible();
    }

    @Override
    public void reset() {
        this.shown = false;
    }
}

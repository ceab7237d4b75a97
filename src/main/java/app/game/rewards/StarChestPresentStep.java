/*
 * Pipeline step that shows the star chest popup and is done once the popup calls markFinished,
 * which also sets the persistent flag flag.star.chest.present.
 */
package app.game.rewards;

import app.game.core.App;
import app.popup.StarChestPopup;
import app.popup.reward.PopupManager;

public class StarChestPresentStep
extends BaseStep {
    public boolean done;

    public StarChestPresentStep() {
        this.done = false;
    }

    @Override
    public void begin() {
        StarChestPopup starChestPopup = new StarChestPopup(){

            @Override
            public void markFinished() {
                this.finished = true;
                StarChestPresentStep.this.done = true;
                App.getCurrentPlayer().setFlag("flag.star.chest.present", true);
            }
        };
        PopupManager.getInstance().pushPopup(starChestPopup);
    }

    @Override
    public int getId() {
        // Id 89 sorts this step just before StarChestStep (90) in StepPriorityComparator order.
        return 89;
    }

    @Override
    public boolean isDone() {
        return this.done;
    }

    @Override
    public void reset() {
        // Clears done so a pooled instance waits for its next popup.
        this.done = false;
    }
}

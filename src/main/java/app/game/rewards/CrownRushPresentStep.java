/*
 * Pipeline step that shows the crown rush popup and is done once the popup calls markFinished,
 * which also sets a persistent player flag.
 */
package app.game.rewards;

import app.game.core.App;
import app.popup.CrownRushPopup;
import app.popup.reward.PopupManager;

public class CrownRushPresentStep
extends BaseStep {
    public boolean done;

    public CrownRushPresentStep() {
        this.done = false;
    }

    @Override
    public void begin() {
        CrownRushPopup crownRushPopup = new CrownRushPopup(){

            @Override
            public void markFinished() {
                this.finished = true;
                CrownRushPresentStep.this.done = true;
                App.getCurrentPlayer().setFlag("flag.crown.rush.present", true);
            }
        };
        PopupManager.getInstance().pushPopup(crownRushPopup);
    }

    @Override
    public int getId() {
        // Steps are sorted by ascending id through StepPriorityComparator.
        return 93;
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

/*
 * Pipeline step that pushes a rate request popup and is done once that popup calls markFinished;
 * no player flag is set.
 */
package app.game.rewards;

import app.popup.RateRequestPopup;
import app.popup.reward.PopupManager;

public class FlagListenerStep
extends BaseStep {
    public boolean done;

    public FlagListenerStep() {
        this.done = false;
    }

    @Override
    public void begin() {
        // Cleared here as well, so a reused instance waits for its new popup.
        this.done = false;
        RateRequestPopup rateRequestPopup = new RateRequestPopup(){

            @Override
            public void markFinished() {
                this.finished = true;
                FlagListenerStep.this.done = true;
            }
        };
        PopupManager.getInstance().pushPopup(rateRequestPopup);
    }

    @Override
    public int getId() {
        return 200;
    }

    @Override
    public boolean isDone() {
        return this.done;
    }

    @Override
    public void reset() {
        this.done = false;
    }
}

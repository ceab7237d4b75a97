/*
 * Step that pushes a BoostUnlockedPopup for key and is done once that popup finishes; with a null
 * key it is done at once.
 */
package app.game.rewards;

import app.popup.reward.PopupManager;
import app.popup.shop.BoostUnlockedPopup;

public class PendingRequestTask extends BaseStep
{
    public String key;
    public boolean done;

    @Override
    public void begin ()
    {
        if (key != null) PopupManager.getInstance ().pushPopup (new BoostUnlockedPopup (key) {
            @Override
            public void markFinished () {
                // Sets the popup's own finished flag as well as this step's done flag.
                finished = true;
                PendingRequestTask.this.done = true;
            }
        });
        else
            done = true;
    }

    @Override public boolean isDone () {return done;}
    /**
     * Clears done for reuse; buildTaskQueue also clears it after taking one from the pool.
     */
    @Override public void reset () {done = false;}
    @Override public int getId () {return 91;}

}

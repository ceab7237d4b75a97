/*
 * Step that pushes its popup on begin and is done once that popup's finished flag is set; reset
 * and finish do nothing.
 */
package app.game.rewards;

import app.popup.reward.PopupManager;
import app.popup.reward.Popup;

public class PopupTask extends BaseStep
{
    public Popup task;

    public PopupTask (Popup task)
    {
        this.task = task;
    }

    @Override public void begin () {PopupManager.getInstance ().pushPopup (task);}
    @Override public boolean isDone () {return task.finished;}
    @Override public void reset () {}
    @Override public void finish () {}
    @Override public int getId () {return 300;}
}

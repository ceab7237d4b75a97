/*
 * Shared Runnable that closes every popup and then opens a SettingsPopup, unless the first entry
 * of the manager's popup deque is already one.
 */
package app.home;

import app.popup.SettingsPopup;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;

public final class OpenPromoTask implements Runnable {
    public static final OpenPromoTask instance = new OpenPromoTask();

    @Override
    public final void run() {
        PopupManager.getInstance().closeAll();
        PopupManager manager = PopupManager.getInstance();
        Popup topPopup = (Popup) manager.popups.peekFirst();
        if (!(topPopup instanceof SettingsPopup)) {
            PopupManager.getInstance().pushPopup(new SettingsPopup());
        }
    }
}

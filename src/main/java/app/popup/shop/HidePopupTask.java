/*
 * Closes the given shop popup through PopupManager.closeSpecific; ShopPopup wires it to its exit
 * button.
 */
package app.popup.shop;

import app.popup.reward.PopupManager;

public final class HidePopupTask implements Runnable {
    public final ShopPopup popup;

    public HidePopupTask(ShopPopup shopPopup) {
        this.popup = shopPopup;
    }

    @Override
    public void run() {
        PopupManager.getInstance().closeSpecific(this.popup);
    }

}

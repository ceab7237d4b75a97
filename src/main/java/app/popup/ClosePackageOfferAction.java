/*
 * Runnable that clears the busy flag of the LoseProgressWarningPopup given at construction,
 * without closing the popup.
 */
package app.popup;

public final class ClosePackageOfferAction implements Runnable {
    public final LoseProgressWarningPopup popup;

    @Override
    public final void run() {
        this.popup.busy = false;
    }

    public ClosePackageOfferAction(LoseProgressWarningPopup loseProgressWarningPopup) {
        this.popup = loseProgressWarningPopup;
    }
}

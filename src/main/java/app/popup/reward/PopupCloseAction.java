/*
 * Gives a popup's pendingCount back to GameScreen.useMove; PopupOpenAction runs it only when the
 * screen exists and the count is nonzero.
 */
package app.popup.reward;

import app.game.level.GameScreen;

public final class PopupCloseAction implements Runnable {

    public final Popup popup;

    @Override
    public final void run() {
        Popup popup = this.popup;
        GameScreen.instance.useMove(popup.pendingCount);
    }

    public PopupCloseAction(Popup popup) {
        super();
        this.popup = popup;
    }
}

package app.popup.reward;

import app.game.level.GameScreen;

// Run after the close animation; hands the count stored in show() back to the game screen.
public final class PopupOpenAction implements Runnable {

    public final Popup popup;

    @Override
    public final void run() {
        Popup popup = this.popup;

        // Moves are handed back only when a game screen exists and show() stored a non-zero count;
        // otherwise this does nothing.
        boolean flag = GameScreen.instance != null && popup.pendingCount != 0;

        PopupCloseAction closeAction = new PopupCloseAction(popup);
        if (flag) {
            closeAction.run();
        }
    }

    public PopupOpenAction(Popup popup) {
        super();
        this.popup = popup;
    }
}

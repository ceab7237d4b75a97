/*
 * Passes the popup's pendingCount to GameScreen.useMove; it requires a game screen, which
 * RetryCheckRunnable checks before running it.
 */
package app.popup;

import app.game.level.GameScreen;
import app.popup.reward.Popup;

public final class RetryRunnable implements Runnable {
  public final LoseProgressWarningPopup popup;

  public RetryRunnable(LoseProgressWarningPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void run() {
    Popup popup = this.popup;
    GameScreen.instance.useMove(popup.pendingCount);
  }
}

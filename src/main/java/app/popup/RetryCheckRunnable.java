/*
 * Close step of LoseProgressWarningPopup that spends the popup's pending moves on the game screen,
 * only when a game screen exists and pendingCount is nonzero.
 */
package app.popup;

import app.game.level.GameScreen;

public final class RetryCheckRunnable implements Runnable {
  public final LoseProgressWarningPopup popup;

  public RetryCheckRunnable(LoseProgressWarningPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void run() {
    LoseProgressWarningPopup popup = this.popup;
    popup.getClass();
    boolean shouldRetry = false;
    // The null check matters because RetryRunnable dereferences GameScreen.instance directly.
    if (GameScreen.instance != null) {
      shouldRetry = popup.pendingCount != 0;
    }
    RetryRunnable retry = new RetryRunnable(popup);
    if (shouldRetry) {
      retry.run();
    }
  }
}

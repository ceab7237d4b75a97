/*
 * Closes the given DontGiveUpPopup through the popup manager and then runs the popup's onClose
 * callback; a null popup fails at getClass before either step.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ScreenCloseRunnable implements Runnable {
  public final DontGiveUpPopup screen;

  public ScreenCloseRunnable(DontGiveUpPopup screen) {
    this.screen = screen;
  }

  @Override
  public final void run() {
    DontGiveUpPopup screen = this.screen;
    screen.getClass();
    PopupManager.getInstance().closeSpecific(screen);
    screen.onClose.run();
  }
}

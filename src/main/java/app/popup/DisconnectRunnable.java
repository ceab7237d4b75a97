/*
 * Closes the lose-progress warning popup, then tells the current loading screen that the user
 * chose to disconnect; that popup's red button runs it on click.
 */
package app.popup;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

public final class DisconnectRunnable implements Runnable {
  public final LoseProgressWarningPopup popup;

  public DisconnectRunnable(LoseProgressWarningPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void run() {
    popup.close();
    LoadingProgressScreen.curr().userChoseToDisconnect();
  }
}

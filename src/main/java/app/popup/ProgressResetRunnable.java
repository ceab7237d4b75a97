/*
 * Shared stateless runnable that pushes a new LanguagesDialog onto the popup manager each time it
 * runs.
 */
package app.popup;

import app.popup.reward.PopupManager;

public final class ProgressResetRunnable implements Runnable {
  public static final ProgressResetRunnable INSTANCE = new ProgressResetRunnable();

  @Override
  public final void run() {
    PopupManager.getInstance().pushPopup(new LanguagesDialog());
  }
}

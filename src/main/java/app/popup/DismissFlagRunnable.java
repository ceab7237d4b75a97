/*
 * Sets the popup's finished flag; LoseProgressWarningPopup runs it as the last step before
 * removing itself on close.
 */
package app.popup;

public final class DismissFlagRunnable implements Runnable {
  public final LoseProgressWarningPopup popup;

  public DismissFlagRunnable(LoseProgressWarningPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void run() {
    popup.finished = true;
  }
}

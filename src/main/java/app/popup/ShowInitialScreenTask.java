/*
 * Calls InterstitialCounter.incrementAndShow, then replaces the top popup in PopupManager with a
 * new LosePopup.
 */
package app.popup;

import app.game.core.InterstitialCounter;
import app.popup.reward.PopupManager;

public final class ShowInitialScreenTask implements Runnable {
   public static final ShowInitialScreenTask INSTANCE = new ShowInitialScreenTask();

   @Override
   public final void run() {
      InterstitialCounter.incrementAndShow();
      PopupManager.getInstance().replaceTop(new LosePopup());
   }
}

package app.popup;


public final class ShowAdTask implements Runnable {
   public final LosePopup target;

   public ShowAdTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      // Wraps Game.showAd so it can be passed wherever a Runnable is expected.
      Game.showAd();
   }
}

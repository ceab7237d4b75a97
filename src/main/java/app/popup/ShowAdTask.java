package app.popup;


public final class ShowAdTask implements Runnable {
   public final LosePopup target;

   public ShowAdTask(LosePopup target) {
      this.target = target;
   }

   @Override
   public final void run() {
      // Runs the popup's onShown hook once its scale-in ends, as Popup.show does.
      target.onShown();
   }
}

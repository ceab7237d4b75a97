/*
 * Keeps one lazily created holder for a buy that waits on coins. It stores the action to run after
 * a coin purchase and the value that buy needs, which ShopItemList2 reads to hide packs too small
 * to cover it.
 */
package app.popup.shop;

public class PurchaseState {

   public static PurchaseState instance;

   public Runnable pendingAction;
   public int pendingValue;

   public static void reset() {
      PurchaseState purchaseState = getInstance();
      purchaseState.pendingAction = null;
      purchaseState.pendingValue = 0;
   }

   public static PurchaseState getInstance() {
      if (instance == null) {
         instance = new PurchaseState();
      }
      return instance;
   }

   public static int getValue() {
      return getInstance().pendingValue;
   }

   public static boolean hasPending() {
      return getInstance().pendingAction != null;
   }

   public static void runPending() {
      Runnable pendingRunner = getInstance().pendingAction;
      if (pendingRunner != null) {
         pendingRunner.run();
      }
      // Clears both fields even when no action was set, so each pending buy runs at most once.
      reset();
   }

   public static void setValue(int value) {
      getInstance().pendingValue = value;
   }

   public static void setPending(Runnable runnable) {
      getInstance().pendingAction = runnable;
   }
}

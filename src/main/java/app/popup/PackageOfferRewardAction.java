/*
 * Applies a bought package offer from a WoodenPackageOfferPopup, which registers it as the pending
 * action in PurchaseState. It moves the offer counters in GameStats according to the SKU, closes
 * the popup, charges the price in coins, and then hands out each content entry.
 */
package app.popup;

import app.board2.GameHelper;
import app.game.core.LivesManager;
import app.game.core.PlayerInventory;
import app.game.level.GameScreen;
import app.popup.reward.PopupManager;
import d.e.a.a.shop.PurchaseRecord;
import app.state.GameStats;
import app.ui.util.Pair;

public final class PackageOfferRewardAction implements Runnable {
    public final WoodenPackageOfferPopup popup;

    @Override
    public final void run() {
        WoodenPackageOfferPopup popup = this.popup;
        String sku = popup.offer.id;
        if (sku.contains("moves")) {
            GameStats.moveIndex++;
        }
        if (sku.contains("exit")) {
            // Pre-increment, so index is the new position. With three exit packages and exitIndex
            // 2, index becomes 3 and is clamped back to 2, and package.exit.3 costs 50 more on
            // each further purchase.
            int index = ++GameStats.exitIndex;
            String[] exitPackages = GameStats.exitPackages;
            // Stay on the last exit package and raise its price
            if (index >= exitPackages.length) {
                GameStats.exitIndex = exitPackages.length - 1;
                GameHelper.findPackage("package.exit.3").price += 50;
            }
        }
        PopupManager.getInstance().closeSpecific(popup);
        PurchaseRecord offer = popup.offer;
        // Negating the price charges the offer; a 100-coin offer calls addCoins(-100).
        PlayerInventory.addCoins(-offer.price);
        // Known item ids are queued as rewards; move and life packs are applied directly
        for (Pair reward : offer.contents) {
            // An entry whose id maps to no item and matches neither pack name is skipped.
            if (GameHelper.itemIdOf((String) reward.first) != 0) {
                GameStats.pendingRewards.add(GameHelper.itemIdOf((String) reward.first));
                continue;
            }
            if (((String) reward.first).equals("MOVES_5_ID")) {
                GameScreen.instance.addMoves(5);
                continue;
            }
            if (((String) reward.first).equals("LIVES_5_ID")) {
                LivesManager.getInstance().refill();
            }
        }
    }

    public PackageOfferRewardAction(WoodenPackageOfferPopup woodenPackageOfferPopup) {
        this.popup = woodenPackageOfferPopup;
    }
}

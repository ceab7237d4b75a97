/*
 * Picks which shop items to show and stacks them upward from y 0, centered in the owner's width: a
 * column of coin packages, then two bundle cards. Offers are dropped, and while a buy is pending,
 * packages too small to cover it are dropped too. The remaining items split into two sorted sets
 * by the visible flag. The number of coin rows depends on the compact setting and the screen
 * offset, and the height is the stacked height plus a trailing gap.
 */
package app.popup.shop;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects3.CachedLabel;
import app.game.core.App;
import app.game.core.PlayerInventory;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.TreeSet;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class ShopItemList2 extends SimpleActor {
   public TreeSet<ShopItem> bundles;
   public TreeSet<ShopItem> specialBundles;
   public boolean firstBuy;

   public ShopItemList2(Group owner) {
      this.setTransform(false);
      ShopCatalog.ensureLoaded();
      this.firstBuy = ((AndroidPreferences)ShopCatalog.store).getBoolean("first.buy", false);
      this.specialBundles = new TreeSet(ItemIndexComparator.INSTANCE);
      this.bundles = new TreeSet(ItemIndexAscComparator.INSTANCE);

ShopCatalog.ensureLoaded();
for(ShopItem shopItem : ShopCatalog.items)
      {
         if (shopItem.offer) 
      {
            continue;
         }

         if (PurchaseState.hasPending()) {
            int pendingValue = PurchaseState.getValue();
            // Skips a package when its amount plus the current coins still falls short. With 500
            // pending and 100 coins, a 300 pack is dropped (500 > 400) but a 400 pack is kept (500
            // > 500 is false).
            if (pendingValue > shopItem.sortOrder + PlayerInventory.getCoins()) {
               continue;
            }
         }

         if (shopItem.visible) {
            this.specialBundles.add(shopItem);
         } else {
            this.bundles.add(shopItem);
         }
      }

      ShopItem[] specialPackages = new ShopItem[2];
      // first() throws when the set is empty and higher() returns null past the last item, so each
      // set needs enough items to fill its slots.
      specialPackages[0] = this.specialBundles.first();
      int specialCount = ScreenMetrics.getOffsetY() * 2.0F > 100.0F ? 1 : 0;

      for(int i = 1; i < specialPackages.length; ++i){
         specialPackages[i] = this.specialBundles.higher(specialPackages[i - 1]);
      }

      // This gives between 2 and 4 rows; a compact player with an offset above 50 gets 1 + 2 + 1 =
      // 4.
      int coinCount = (App.getCurrentPlayer().isCompact() ? 1 : 0) + 2 + specialCount;
      ShopItem[] coinPackages = new ShopItem[coinCount];
      coinPackages[0] = this.bundles.first();

      int i;
      for(i = 1; i < coinPackages.length; ++i) {
         coinPackages[i] = this.bundles.higher(coinPackages[i - 1]);
      }

      // Children stack upward, so reversing the array puts each set's first item at the top of its
      // block. After a first buy, the bundles are left unreversed.
      this.reverseArray(coinPackages);
      if (!this.firstBuy) {
         this.reverseArray(specialPackages);
      }

      float startY = GameHelper.normalizeScale(0);

      for(i = 0; i < coinCount; ++i) {
         ShopItem shopItem = coinPackages[i];
         Actor pkg = new CoinPackage(shopItem);
         pkg.setX(owner.getWidth() / 2 - pkg.getWidth() / 2);
         pkg.setY(startY);
         pkg.setScale(0);
         this.addActor(pkg);
         startY += pkg.getHeight() + GameHelper.normalizeScale(5);
      }

      for(i = 0; i < 2; ++i) {
         ShopItem shopItem = specialPackages[i];
         Actor pkg = new BundleItem(shopItem);
         pkg.setX(owner.getWidth() / 2 - pkg.getWidth() / 2);
         pkg.setY(startY);
         pkg.setScale(0);
         this.addActor(pkg);
         startY += pkg.getHeight() + GameHelper.normalizeScale(5);
      }

      this.setHeight(startY + (App.getCurrentPlayer().isCompact() ? GameHelper.normalizeScale(5) : GameHelper.normalizeScale(24)));
      this.setWidth(owner.getWidth());
   }

   public void reverseArray(ShopItem[] array) {
      for(int i = 0; i < array.length / 2; ++i) {
         ShopItem temp = array[i];
         array[i] = array[array.length - i - 1];
         array[array.length - i - 1] = temp;
      }

   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      CachedLabel.drawCached(batch, parentAlpha, "shop_atlas");
   }
}

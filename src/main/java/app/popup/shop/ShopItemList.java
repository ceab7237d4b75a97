/*
 * Builds the full list of shop products from ShopCatalog.items as a stack of BundleItem and
 * CoinPackage actors. The stack grows upward from the bottom and each actor is centred
 * horizontally. Offer items are never listed, and while a purchase is pending, items that cannot
 * cover it are dropped. Every entry starts at scale 0 so ShopPopup.animateChildrenIn can pop it
 * in. The final height is what sizes the scroll pane.
 */
package app.popup.shop;

import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.core.App;
import app.game.core.PlayerInventory;
import app.board2.GameHelper;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import d.e.a.a.actor.SimpleActor;
import app.effects3.CachedLabel;

import java.util.Iterator;

public class ShopItemList extends SimpleActor {
    public boolean firstBuy;

    public ShopItemList(Group container, float resizeBaseOffset) {
        this.setTransform(false);

        ShopCatalog.ensureLoaded();
        // ShopCatalog.store must be an AndroidPreferences instance for this cast; a missing
        // first.buy key reads as false.
        this.firstBuy = ((AndroidPreferences) ShopCatalog.store).getBoolean("first.buy", false);

        float y = GameHelper.normalizeScale(20.0F) + resizeBaseOffset;

        if (!this.firstBuy) {
            ShopCatalog.ensureLoaded();
            for(ShopItem p : ShopCatalog.items) {
                if(p.offer) continue;

                // skip items that would not cover the pending purchase
                if (PurchaseState.hasPending() && PurchaseState.getValue() > PlayerInventory.getCoins() + p.sortOrder) continue;

                if(p.visible) {
                    BundleItem b = new BundleItem(p);
                    b.setX(((float) container.getWidth() / 2F) - ((float) b.getWidth() / 2F));
                    b.setY(y);
                    b.setScale(0F);

                    this.addActor(b);

                    // The next entry starts 2 scaled units above the top of this one.
                    y += b.getHeight() + GameHelper.normalizeScale(2.0F);
                } else {
                    CoinPackage c = new CoinPackage(p);
                    c.setX(((float) container.getWidth() / 2F) - ((float) c.getWidth() / 2F));
                    c.setY(y);
                    c.setScale(0F);

                    this.addActor(c);

                    y += c.getHeight() + GameHelper.normalizeScale(2.0F);
                }
            }
        } else {
            ShopCatalog.ensureLoaded();
            // Once first.buy is set, coin packages come first in catalog order and bundles follow
            // in reverse catalog order, instead of both sharing one pass.
            for(ShopItem p : ShopCatalog.items) {
                if(p.offer) continue;

                // An item stays only if coins plus its sortOrder reach the pending value. For
                // example, pending 500 with 200 coins keeps sortOrder 300 but skips sortOrder 250.
                if (PurchaseState.hasPending() && PurchaseState.getValue() > PlayerInventory.getCoins() + p.sortOrder) continue;

                if(p.visible) continue;

                CoinPackage c = new CoinPackage(p);
                c.setX(((float) container.getWidth() / 2F) - ((float) c.getWidth() / 2F));
                c.setY(y);
                c.setScale(0F);

                this.addActor(c);

                y += c.getHeight() + GameHelper.normalizeScale(2.0F);
            }

            ShopCatalog.ensureLoaded();
            Iterator<ShopItem> it = ShopCatalog.items.descendingIterator();
            while(it.hasNext()) {
                ShopItem p = it.next();

                if(p.offer) continue;

                if (PurchaseState.hasPending() && PurchaseState.getValue() > PlayerInventory.getCoins() + p.sortOrder) continue;

                if(!p.visible) continue;

                BundleItem b = new BundleItem(p);
                b.setX(((float) container.getWidth() / 2F) - ((float) b.getWidth() / 2F));
                b.setY(y);
                b.setScale(0F);

                this.addActor(b);

                y += b.getHeight() + GameHelper.normalizeScale(2.0F);
            }
        }

        // The trailing margin is 28 for ad-free players and 22 otherwise.
        this.setHeight(y + (App.getCurrentPlayer().isAdFree() ? 28 : 22));
        this.setWidth(container.getWidth());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Cached shop_atlas labels are drawn after the children, so they appear on top of them.
        CachedLabel.drawCached(batch, parentAlpha, "shop_atlas");
    }
}

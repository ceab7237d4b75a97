/*
 * Builds one coin row: a fixed container image, the coin amount (the item's sortOrder) at a fixed
 * left inset, and a BuyButton at the right edge, all centered vertically.
 */
package app.popup.shop;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.board2.GameHelper;
import app.game.hud.RegionImage;
import d.e.a.a.shop.ShopItem;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CoinPackage extends SimpleActor {
   public CoinPackage(ShopItem item) {
      String iId = item.sku;
      Actor bg = new RegionImage("shop_atlas", "coin_package_container");

      Actor amount = App.createStyledLabel(Utils.createBuilderFrom("")
                                            .append(item.sortOrder)
                                            .toString(), App.localize("wooden_popup_shop_coin_amount"), Color.valueOf("a31215"), "shop_atlas");
      amount.setX(GameHelper.normalizeScale(93));
      // Centering uses the container's height, so a container 100 high and a label 40 high give y
      // 30.
      float amountY = bg.getHeight() / 2 - amount.getHeight() / 2;
      float offsetY = GameHelper.normalizeScale(0);
      amount.setY(amountY + offsetY);

      Actor buyBtn = new BuyButton(item);
      // Right-aligns the button with a normalized margin of 10 and gives it the same offsetY as
      // the amount so both stay level.
      buyBtn.setX(bg.getWidth() - buyBtn.getWidth() - GameHelper.normalizeScale(10));
      buyBtn.setY(bg.getHeight() / 2 - buyBtn.getHeight() / 2 + offsetY);

      this.setSize(bg.getWidth(), bg.getHeight());
      this.setOrigin(1);
      this.addActor(bg);
      this.addActor(amount);
      this.addActor(buyBtn);
   }
}

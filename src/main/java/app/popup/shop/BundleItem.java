/*
 * Builds one bundle card: a background region named by the item's layout, a localized title, the
 * item's count, a "Full" caption, eight "xN" reward labels in two columns, a BuyButton at the
 * bottom right and an optional badge. Positions are fixed numbers measured from the card's
 * bottom-left corner, so they depend on the size of the layout region. draw adds a cached-label
 * pass keyed by the bundle's SKU, but only while the card's horizontal scale is not zero.
 */
package app.popup.shop;

import d.e.a.a.actor.SimpleActor;
import app.effects3.CachedLabel;
import app.game.core.App;
import app.game.hud.RegionImage;
import d.e.a.a.shop.ShopItem;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BundleItem extends SimpleActor {
   public String bundleId;

   public BundleItem(ShopItem item) {
      this.bundleId = item.sku;
      Actor el = new RegionImage("shop_atlas", item.layout);
      Actor label = App.createLabel(App.getBundleString(item.titleKey), App.localize("shop_bundle_name"));
      // Centers the title horizontally on the background and vertically on y 204, so a label 30
      // high starts at 189.
      label.setPosition(el.getWidth() / 2 - label.getWidth() / 2, 204 - label.getHeight() / 2);
      String bundle = App.localize("shop_bundle_count");
      Actor count = App.createStyledLabel(Utils.createBuilderFrom("")
                                           .append(item.sortOrder)
                                           .toString(), bundle, Color.valueOf("fff5da"), "shop_atlas");
      count.setPosition(100 - count.getWidth() / 2, 150);
      // Fits the "Full" caption to width 50 before centering it, so long translations stay inside
      // the left column.
      Actor rocket = App.fitToWidth(App.createStyledLabel("Full", bundle, Color.valueOf("fff5da"), "shop_atlas"), 50);
      rocket.setPosition(76 - rocket.getWidth() / 2, 116);
      // The left column is centered on x 76 and the right column on x 165, and each steps down 34
      // units from 116 to 14. Each value is the reward map entry for that id with an x in front.
      Actor rValue = App.createStyledLabel("x" + item.rewards.get("ROCKET_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      rValue.setPosition(76 - rValue.getWidth() / 2, 82);
      Actor hValue = App.createStyledLabel("x" + item.rewards.get("HYPER_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      hValue.setPosition(76 - hValue.getWidth() / 2, 48);
      Actor aValue = App.createStyledLabel("x" + item.rewards.get("ARROW_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      aValue.setPosition(76 - aValue.getWidth() / 2, 14);
      Actor arrow2 = App.createStyledLabel("x" + item.rewards.get("LIGHTENING_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      arrow2.setPosition(165 - arrow2.getWidth() / 2, 116);
      Actor lValue = App.createStyledLabel("x" + item.rewards.get("SHUFFLE_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      lValue.setPosition(165 - lValue.getWidth() / 2, 82);
      Actor sArrow = App.createStyledLabel("x" + item.rewards.get("DYNAMITE_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      sArrow.setPosition(165 - sArrow.getWidth() / 2, 48);
      Actor dValue = App.createStyledLabel("x" + item.rewards.get("HAMMER_ID"), bundle, Color.valueOf("fff5da"), "shop_atlas");
      dValue.setPosition(165 - dValue.getWidth() / 2, 14);
      Actor buyBtn = new BuyButton(item);
      buyBtn.setPosition(el.getWidth() - buyBtn.getWidth() - 15, 15);
      // The height comes from the background's top, which equals its height because the background
      // stays at y 0. Origin 1 puts the scaling origin at the center.
      this.setSize(el.getWidth(), el.getTop());
      this.setOrigin(1);
      this.addActor(el);
      this.addActor(label);

      this.addActor(rocket);
      this.addActor(count);
      this.addActor(rValue);
      this.addActor(hValue);
      this.addActor(aValue);
      this.addActor(arrow2);
      this.addActor(lValue);
      this.addActor(sArrow);
      this.addActor(dValue);

      this.addActor(buyBtn);
      if (item.badgeKey != null) {
         Actor badge = new IconLabel(App.getBundleString(item.badgeKey), App.localize(item.badge));
         // The badge's center (align 1) is placed at fractions of the card size. With priceScale
         // 0.9 and priceOffset 1.0, its center sits 90 percent across, on the top edge.
         badge.setPosition(this.getWidth() * item.priceScale, this.getHeight() * item.priceOffset, 1);
         this.addActor(badge);
      }

   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      // Cached labels are skipped while the card is at zero horizontal scale, which is how
      // ShopItemList2 creates it.
      if (this.getScaleX() != 0.0F) {
         float oldAlpha = batch.getPackedColor();
         batch.setColor(this.getColor());
         // The shared-matrix flag is turned off right after the call so other cached draws are
         // unaffected. The batch color is then restored.
         CachedLabel.useSharedMatrix = true;
         CachedLabel.drawCached(batch, parentAlpha, this.bundleId);
         CachedLabel.useSharedMatrix = false;
         batch.setPackedColor(oldAlpha);
      }
   }
}

/*
 * Builds a price button from a nine-patch background, an amount label and a currency label, and
 * wires taps to BuyRequestTask. The background is first sized from the layout of the champion
 * bundle's price. The item's own price is then laid out, and the amount-plus-currency pair is
 * centered within that background.
 */
package app.popup.shop;

import d.e.a.a.actor.SimpleActor;
import app.effects3.CachedLabel;
import app.game.core.App;
import app.board2.GameHelper;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BuyButton extends SimpleActor {
   public String amountKey;

   public BuyButton(ShopItem item) {
      // The key is the SKU followed by _amount, and draw uses it for the cached-label pass.
      this.amountKey = Utils.appendPairAndToString(new StringBuilder(), item.sku, "_amount");
      StringBuilder price = new StringBuilder();
      ShopCatalog.ensureLoaded();
      CachedLabel amount = App.createStyledLabel(Utils.appendPairAndToString(price, ShopCatalog.findItem("bundle.champion").price, ""), App.localize("shop_buy_btn_price"), Color.valueOf("fff5da"), "shop_atlas");
      Actor currency = App.createStyledLabel(Utils.appendPairAndToString(new StringBuilder(), item.currency, ""), App.localize("shop_buy_btn_currency"), Color.valueOf("fff5da"), "shop_atlas");
      amount.setX(0.0F);
      amount.setY(0.0F);
      currency.setX(amount.getRight() + 5);
      currency.setY(amount.getY());
      float cnL = currency.getRight();
      // The width is the currency label's right edge plus 10. A champion price 40 wide gives 40 +
      // 5 + currency width + 10.
      Actor image = new MinSizeActor(App.getAtlasByName("shop_atlas").createPatch("money_btn"), cnL + 10, 0.0F);
      amount.setText(item.price);
      amount.layout();
      amount.setX(0.0F);
      amount.setY(0.0F);
      currency.setX(amount.getRight() + 5);
      currency.setY(amount.getY());
      cnL = currency.getRight();
      // cnL now spans the item's own amount and currency, so subtracting half of it from the
      // background's center centers the pair.
      float cx = image.getWidth() / 2 - cnL / 2;
      float cy = image.getHeight() / 2 - amount.getHeight() / 2;
      amount.setPosition(cx, cy + GameHelper.normalizeScale(0));
      currency.setPosition(amount.getRight() + 5, amount.getY());
      this.setSize(image.getWidth(), image.getHeight());
      this.addActor(image);
      this.addActor(amount);
      this.addActor(currency);
      GameHelper.setupListeners(this, Utils.appendPairAndToString(new StringBuilder().append("buy("), item.price, ")"), new BuyRequestTask(this, item));
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      float oldAlpha = batch.getPackedColor();
      // Unlike BundleItem, this pass multiplies the batch alpha by parentAlpha.
      batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);
      CachedLabel.useSharedMatrix = true;
      CachedLabel.drawCached(batch, parentAlpha, this.amountKey);
      CachedLabel.useSharedMatrix = false;
      batch.setPackedColor(oldAlpha);
   }
}

/*
 * Builds the detail popup for one purchasable record: a booster icon, an x mark and amount for the
 * record's first content entry, a description, and a buy button that shows the price next to a
 * coin icon. Each placement combines a fixed normalized offset with per-booster adjustments from
 * GameHelper. Building the content also sets the item-price-offer flag on the current player.
 */
package app.popup.shop;

import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.popup.PopupBase;
import d.e.a.a.shop.PurchaseRecord;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShopItemPopup extends PopupBase {
   public PurchaseRecord shopItem;

   public ShopItemPopup(PurchaseRecord shopItem) {
      super(App.getBundleString(shopItem.titleKey), 3);
      this.shopItem = shopItem;
      // buildContent runs after the record is assigned, because it reads shopItem.
      buildContent(this.content);
   }

   @Override
   public void buildContent(Group container) {
      this.layoutContent(this.content);
      // Only the first content entry is shown: its first value names the booster and its second is
      // the amount.
      String boosterId = shopItem.contents.getFirst().first;
      RegionImage icon = new RegionImage("popups_atlas", GameHelper.getBoosterFullName(boosterId));
      float imageY = Utils.computeYFromBottom(icon, 2, container.getHeight()) - GameHelper.normalizeScale(220);
      // The booster's padding shifts the icon vertically and its weight shifts it horizontally, on
      // top of the fixed offsets.
      icon.setY(imageY + GameHelper.normalizeScale(GameHelper.getBoosterPadding(boosterId)));
      float imageX = Utils.computeXFromRight(icon, 2, container.getWidth() / 2f) - GameHelper.normalizeScale(0);
      icon.setX(imageX + GameHelper.normalizeScale(GameHelper.getBoosterWeight(boosterId)));

      Actor x_mult = App.createLocalizedBox("wooden_popup_shop_item_x_mult", GameConfig.colorPrimary);
      Actor amount = App.createFontLabel(Utils.createBuilderFrom("")
                                          .append(shopItem.contents.getFirst().second)
                                          .toString(), App.localize("wooden_popup_shop_item_amount"),
                                     GameConfig.colorPrimary);

      // Both labels start from the amount label's centered x. The x mark sits 55 normalized units
      // to the right of it and the amount 80, and both get the booster's offset and margin.
      float xItemLabel = container.getWidth() / 2f - amount.getWidth() / 2;
      x_mult.setX(xItemLabel + GameHelper.normalizeScale(55) + GameHelper.normalizeScale(GameHelper.getBoosterOffset(boosterId)));
      x_mult.setY(container.getHeight() - GameHelper.normalizeScale(290) + GameHelper.normalizeScale(GameHelper.getBoosterMargin(boosterId)));

      xItemLabel = container.getWidth() / 2f - amount.getWidth() / 2;
      amount.setX(xItemLabel + GameHelper.normalizeScale(80) + GameHelper.normalizeScale(GameHelper.getBoosterOffset(boosterId)));
      amount.setY(container.getHeight() - GameHelper.normalizeScale(295) + GameHelper.normalizeScale(GameHelper.getBoosterMargin(boosterId)));

      Group descGroup = new Group();
      BlendedLabel description = App.createFontLabel(App.getBundleString(shopItem.descriptionKey),
                                                     App.localize("item_shop_popup_desc"),
                                                     GameConfig.colorPrimary);
      description.setAlignment(1);
      description.setOrigin(1);
      description.validate();
      description.layout();
      descGroup.addActor(description);
      descGroup.setSize(description.getWidth(), description.getHeight());
      descGroup.setOrigin(1);
      descGroup.setX(container.getWidth() / 2f - description.getWidth() / 2);
      descGroup.setY(container.getHeight() - GameHelper.normalizeScale(420f));
      // Wide descriptions are scaled down about their center to 350 units, so a width of 500 gives
      // a scale of 0.7.
      if (description.getWidth() > 350) {
         descGroup.setScale(350f / description.getWidth());
      }

      NinePatch reg = App.getAtlasByName("popups_atlas").createPatch("action_button");
      Group priceGroup = new Group();
      Label.LabelStyle priceStyle = new Label.LabelStyle();
      priceStyle.font = App.getLocalizedFont("wooden_popup_shop_item_price");

      Actor label = App.createLocalizedPlainLabel("wooden_popup_shop_item_buy");
      // The button background is the buy label's width plus 220, which leaves room for the coin
      // and the price beside it.
      Actor button = new MinSizeActor(reg, label.getWidth() + 220f, label.getHeight());
      RegionImage coin = new RegionImage("popups_atlas", "coin");
      Actor price = new Label(Utils.createBuilderFrom("")
                           .append(shopItem.price)
                           .toString(), priceStyle);
      // Align 1 centers the label and the price vertically at 15 normalized units above the
      // button's middle.
      label.setY(button.getHeight() / 2 - GameHelper.normalizeScale(-15), 1);

      coin.setY(Utils.computeYFromBottom(coin, 2, button.getHeight() / 2) - GameHelper.normalizeScale(3));
      coin.setX(label.getRight() + GameHelper.normalizeScale(4));

      price.setY(button.getHeight() / 2 - GameHelper.normalizeScale(-15), 1);
      // The negative gap pulls the price 6 units into the coin's right edge.
      price.setX(coin.getRight() + GameHelper.normalizeScale(-6));

      priceGroup.addActor(label);
      priceGroup.addActor(coin);
      priceGroup.addActor(price);
      // The group's width ends at the price, so centering the group centers the whole label, coin
      // and price row on the button.
      priceGroup.setWidth(price.getRight());
      priceGroup.setX(button.getWidth() / 2f - priceGroup.getWidth() / 2f);

      Group itemGroup = new Group();
      itemGroup.addActor(button);
      itemGroup.addActor(priceGroup);

      itemGroup.setSize(button.getWidth(), button.getHeight());
      // Taps on the button group are registered through GameHelper with the record id and a
      // popup(title) tag, and they lead to ShopCheckTask.
      GameHelper.setupListenersPair(itemGroup, shopItem.id, Utils.appendPairAndToString(Utils.createBuilderFrom("popup("), this.title, ")"), new ShopCheckTask(this));
      itemGroup.setY(-5);
      itemGroup.setX(container.getWidth() / 2 - itemGroup.getWidth() / 2);

      container.addActor(icon);
      container.addActor(x_mult);
      container.addActor(amount);
      container.addActor(descGroup);
      container.addActor(itemGroup);
      App.getCurrentPlayer().setFlag("flag.item.price.offer", true);

      exitButton.moveBy(12, 0);
   }

}

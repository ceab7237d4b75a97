/*
 * Level-clear popup that advertises a limited offer. It stacks fading flame and confetti layers
 * behind the content and lays out a trophy card with the offer's coins, reward boosts and a
 * rotated discount tag. A countdown from LevelClearState is refreshed about once per second. All
 * offer data comes from the "level.clear.offer" catalog item, which the buy button passes to
 * ApplyOfferRunnable. Show and close hooks fade the background in and out, and the confetti fades
 * before ClearListRunnable runs.
 */
package app.popup;

import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;
import app.offers.LevelClearState;
import app.popup.reward.action.CeilingFlames;
import app.popup.reward.action.ClearBoostGroup;
import app.popup.reward.action.Confetti;
import app.popup.reward.action.SpinningRays;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Locale;
import java.util.Map;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LevelClearPopup extends TitledPopup {
  public Confetti overlay;
  public Label timeLabel;
  public CeilingFlames background;
  public float elapsed;
  public StringBuilder timeText = new StringBuilder();

  /**
   * The title is "level_clear_title" formatted with the level index; content is built at once, so
   * timeLabel, overlay and background are set when the constructor returns.
   */
  public LevelClearPopup(int level_index) {
    super(GameApp.formatLocalized("level_clear_title", level_index), 3);
    buildContent(content);
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // elapsed is checked before this frame's delta is added, so a refresh comes on the first frame
    // after it passes 1; subtracting 1 rather than zeroing keeps the cadence, e.g. 1.02 becomes
    // 0.02 and the next refresh follows about a second later; the null check skips refreshes while
    // no label exists.
    if (elapsed > 1 && timeLabel != null) {
      elapsed -= 1;
      GameHelper.appendDuration(timeText, LevelClearState.getInstance().getRemainingMillis());
      timeLabel.setText(timeText);
    }
    elapsed += delta;
  }

  @Override
  public void onCloseStart() {
    if (overlay != null) {
      // The sequence waits for the 0.3 s fade to transparent before it runs ClearListRunnable.
      overlay.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new ClearListRunnable(this))));
    }
    if (background != null) {
      background.addAction(Actions.alpha(0, 0.3f, Interpolation.smooth));
    }
  }

  @Override
  public void onShowStart() {
    if (background != null) {
      background.addAction(Actions.alpha(1, 0.4f, Interpolation.smooth));
    }
  }

  @Override
  public void buildContent(Group content) {
    // The flames start fully transparent and stay invisible until onShowStart fades them to full
    // opacity over 0.4 s.
    background = new CeilingFlames(new Rectangle(0, 0, 480, 800));
    background.setColor(1, 1, 1, 0);
    // addActorBefore puts the flames and confetti below the content group in draw order, so they
    // render behind the card.
    addActorBefore(this.content, background);
    overlay =
        new Confetti(
            new Rectangle(
                -20,
                -20,
                ScreenMetrics.getWorldHeight() + 40,

                ScreenMetrics.getWorldWidth() + 40
            )
        );
    addActorBefore(this.content, overlay);
    layoutContent(content);

    MinSizeActor trophy = new MinSizeActor("popups_atlas", "container");
    trophy.setSize(330, 160);
    // Align value 1 is center, so the card is centered horizontally; the decorations that follow
    // are offset from its lower-left corner.
    trophy.setX(content.getWidth() / 2f, 1);
    trophy.setY(content.getHeight() - 290);

    Actor shadow = new TintedImage("popups_atlas", "shadow_container");
    Actor trophyIcon = new TintedImage("popups_atlas", "trophy_lvl_clear");
    Actor rays = new SpinningRays("shine_beam");

    trophyIcon.setPosition(trophy.getX() - 10, trophy.getY() + 5);
    shadow.setPosition(trophy.getX() + 10, trophy.getY() + 5);
    rays.setPosition(trophy.getX() + 13, trophy.getY());

    // Add order is draw order: shadow and rays draw above the card and the trophy icon on top of
    // them all.
    content.addActor(trophy);
    content.addActor(shadow);
    content.addActor(rays);
    content.addActor(trophyIcon);

    ShopItem offerData = ShopCatalog.findItem("level.clear.offer");

    // The label text is the item's sortOrder value turned into a string.
    CachedLabel coinsLabel = GameApp.createStyledLabel(
        new StringBuilder().append(offerData.sortOrder).toString(),
        GameApp.localize("clear_level_offer_coins"),
        GameConfig.colorPrimary,
        "PopupAbs"
    );
    Actor coin = new TintedImage("popups_atlas", "coin");
    coin.setPosition(trophy.getX() + 190, trophy.getY() + 110);

    coinsLabel.setPosition(trophy.getX() + 235, trophy.getY() + 115);
    content.addActor(coin);
    content.addActor(coinsLabel);

    int x = 0;
    int y = 0;
    // Boosts fill a two-column grid in the map's iteration order: with four rewards the cells are
    // (0,0), (1,0), (0,1), (1,1), placed at card x + 180 or + 250 and card y + 10 or + 60.
    for (Map.Entry<String, Integer> item : offerData.rewards.entrySet()) {
      ClearBoostGroup boost = new ClearBoostGroup(item.getKey(), item.getValue());
      boost.setPosition(trophy.getX() + 180 + x * 70, trophy.getY() + 10 + y * 50);
      content.addActor(boost);
      x++;
      if (x > 1) {
        y++;
        x = 0;
      }
    }

    TintedImage discountImage = new TintedImage("popups_atlas", "red_tag");
    // The image is rotated 12 degrees inside a wrapper that is itself rotated 12 degrees, so the
    // image turns twice as far as the label, which sits at the image's center raised by 2 units.
    discountImage.setOrigin(1);
    discountImage.setRotation(12);
    CachedLabel discountLabel = GameApp.createStyledLabel(
        GameApp.formatLocalized("clear_discount_coins", offerData.badge),
        GameApp.localize("clear_discount_coins"),
        GameConfig.colorLight,
        "PopupAbs"
    );
    discountLabel.setAlignment(1);
    discountLabel.setPosition(
        0 + discountImage.getWidth() / 2f, discountImage.getHeight() / 2f + 2f, 1);
    Group discountLabelWrap = new Group();
    // The wrapper ignores touch, so the tag does not take input meant for actors beneath it.
    discountLabelWrap.setTouchable(Touchable.disabled);
    discountLabelWrap.setSize(discountImage.getHeight(), discountImage.getWidth());
    discountLabelWrap.setOrigin(1);
    discountLabelWrap.setPosition(trophy.getX() + 12, trophy.getTop() - 14, 1);
    discountLabelWrap.addActor(discountImage);
    discountLabelWrap.addActor(discountLabel);
    discountLabelWrap.setRotation(12);
    content.addActor(discountLabelWrap);

    CachedLabel specialLabel = GameApp.createStyledLabel(
        GameApp.getBundleString("limited_winner_offer"),
        GameApp.localize("limited_winner_offer"),
        GameConfig.colorPrimary,
        "PopupAbs"
    );
    specialLabel.setPosition(content.getWidth() / 2f + 0, 190, 1);
    content.addActor(specialLabel);

    Actor timeImage = new TintedImage("popups_atlas", "time_bar");
    timeImage.setPosition(content.getWidth() / 2f + 0, 130, 1);
    content.addActor(timeImage);
    // The countdown text is filled once here so the label shows a value before the first refresh
    // in act.
    long remaining = LevelClearState.getInstance().getRemainingMillis();
    GameHelper.appendDuration(timeText, remaining);
    timeLabel =
        GameApp.createStyledLabel(timeText,
            GameApp.localize("limited_winner_offer_time"),
            GameConfig.colorPrimary,
            "PopupAbs"
        );
    timeLabel.setPosition(content.getWidth() / 2f + 0 + 18, 126, 1);
    content.addActor(timeLabel);

    // The caption is the price, a space and the upper-cased currency, e.g. price 1.99 with
    // currency "usd" gives "1.99 USD"; casing follows the default locale.
    Actor collectButton = createStandardButton(
        offerData.price + " " + offerData.currency.toUpperCase(Locale.getDefault()),
        new ApplyOfferRunnable(this, offerData)
    );
    collectButton.setX(content.getWidth() / 2f, 1);
    content.addActor(collectButton);
  }
}

/*
 * Static registry that builds every bonus item once, together with the shared chest and background
 * skeletons. initItems must run before items, extraItems or the skeleton fields are read. Each
 * item gets a card image from buildItem, a reward listener, and its image placed in its skeleton
 * by playIdle.
 */
package app.bonus.card;

import app.game.core.App;
import app.board2.GameHelper;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class BonusConfig {
    public static boolean initialized;
    public static String[] itemIds = {"DYNAMITE_ID", "LIGHTENING_ID", "HYPER_ID", "ROCKET_ID", "ARROW_ID", "HAMMER_ID", "SHUFFLE_ID"};
    public static String[] iconNames = {"icon", GameHelper.getBoosterAssetName("LIGHTENING_ID"), GameHelper.getBoosterAssetName("HYPER_ID"), GameHelper.getBoosterAssetName("ROCKET_ID"), GameHelper.getBoosterAssetName("ARROW_ID"), GameHelper.getBoosterAssetName("HAMMER_ID"), GameHelper.getBoosterAssetName("SHUFFLE_ID")};
    /**
     * The first seven rectangles follow the order of itemIds. The eighth, index 7, is used for
     * both coin items. Only x and y are passed to the card renderer.
     */
    public static Rectangle[] itemRects = {new Rectangle(0.0f, -9.1f, 330.0f, 354.0f), new Rectangle(30.0f, -9.1f, 262.0f, 330.0f), new Rectangle(15.0f, -9.1f, 300.0f, 264.0f), new Rectangle(0.0f, -9.1f, 312.0f, 306.0f), new Rectangle(0.0f, 0.0f, 312.0f, 308.0f), new Rectangle(0.0f, -9.1f, 284.0f, 330.0f), new Rectangle(0.0f, -9.1f, 314.0f, 326.0f), new Rectangle(0.0f, 0.0f, 342.0f, 501.0f)};
    public static Array<BonusItem> items = new Array<>();
    public static Array<BonusItem> extraItems = new Array<>();
    public static ChestSkeleton redChestSkeleton;
    public static ChestSkeleton chestSkeleton;
    public static BackgroundSkeleton bgSkeleton;

    /**
     * The flag is set first, so any later call returns at once. items ends with nine entries, in
     * this order: the seven boosters, then +20 and +35 coins. extraItems gets three bare items
     * with no image or listener.
     */
    public static void initItems() {
        if (!initialized) {
            initialized = true;
            BonusItem dynamite = new BonusItem();
            buildItem(dynamite, "icon", "x1", itemRects[0]);
            dynamite.listener = DynamiteIdListener.INSTANCE;
            dynamite.playIdle();
            items.add(dynamite);
            BonusItem lightening = new BonusItem();
            buildItem(lightening, "lightening", "x1", itemRects[1]);
            lightening.listener = LightningIdListener.INSTANCE;
            lightening.playIdle();
            items.add(lightening);
            BonusItem hyper = new BonusItem();
            buildItem(hyper, "diamond", "x1", itemRects[2]);
            hyper.listener = HyperIdListener.INSTANCE;
            hyper.playIdle();
            items.add(hyper);
            BonusItem rocket = new BonusItem();
            buildItem(rocket, "rocket", "x1", itemRects[3]);
            rocket.listener = RocketIdListener.INSTANCE;
            rocket.playIdle();
            items.add(rocket);
            BonusItem arrow = new BonusItem();
            buildItem(arrow, "arrow", "x1", itemRects[4]);
            arrow.listener = ArrowIdListener.INSTANCE;
            arrow.playIdle();
            items.add(arrow);
            BonusItem hammer = new BonusItem();
            buildItem(hammer, "hammer", "x1", itemRects[5]);
            hammer.listener = HammerRewardCallback.instance;
            hammer.playIdle();
            items.add(hammer);
            BonusItem shuffle = new BonusItem();
            buildItem(shuffle, "shuffle", "x1", itemRects[6]);
            shuffle.listener = ShuffleIdListener.INSTANCE;
            shuffle.playIdle();
            items.add(shuffle);
            BonusItem coins20 = new BonusItem();
            buildItem(coins20, "coins", "+20", itemRects[7]);
            coins20.listener = Reward20Callback.instance;
            coins20.playIdle();
            items.add(coins20);
            BonusItem coins35 = new BonusItem();
            buildItem(coins35, "coins", "+35", itemRects[7]);
            coins35.listener = Reward35Callback.instance;
            coins35.playIdle();
            items.add(coins35);

            initItems();

            extraItems.add(new BonusItem());
            extraItems.add(new BonusItem());
            extraItems.add(new BonusItem());

            redChestSkeleton = new ChestSkeleton("_red");
            chestSkeleton = new ChestSkeleton("");

            // === BACKGROUND ===
            bgSkeleton = new BackgroundSkeleton();
        }
    }

    // === BUILD ITEM ===
    public static void buildItem(BonusItem item, String icon, String text, Rectangle rect) {
        // Makes an attachment named "icon" and gives it a rendered card region, drawn from the
        // icon and label offset by the rectangle's x and y. It is then sized to a fixed 342 by 501
        // frame. The result must exist before the item's playIdle runs.
        RegionAttachment attachment = new RegionAttachment("icon");
        attachment.setRegion(App.getRegionFromAtlas("bonuses_atlas", icon));
        attachment.setRegion(BonusCardRenderer.obtainCard(icon, text, rect.x, rect.y, false));
        applyScale(attachment, 0.0f, 0.0f, 342.0f, 501.0f);
        item.sprite = attachment;
    }

    // === APPLY SCALE ===
    public static void applyScale(RegionAttachment sprite, float x, float y, float width, float height) {
        // Every value is multiplied by the same factor that BonusItem uses as its skeleton scale,
        // so the attachment matches the loaded card. For example, 342 by 501 becomes about 86 by
        // 126. updateOffset must follow the changes, or the old size would still be drawn.
        sprite.setWidth(width * 0.25146198f);
        sprite.setHeight(height * 0.25146198f);
        sprite.setY(y * 0.25146198f);
        sprite.setX(x * 0.25146198f);
        sprite.updateOffset();
    }

    /**
     * Rectangle and asset name for the five-lives entry, kept apart from the main item list.
     */
    public static class FiveLivesConfig {
        public static Rectangle livesRect = new Rectangle(0.0f, -9.1f, 314.0f, 326.0f);
        public static String livesFiveId = GameHelper.getBoosterAssetName("LIVES_5_ID");
    }

    /**
     * Asset name for the infinite-lives entry.
     */
    public static class InfiniteLivesConfig {
        public static String livesInfId = GameHelper.getBoosterAssetName("LIVES_INF_ID");
    }
}

package com.zentafen.three.game.ui.chest;

import app.bonus.card.BonusCardRenderer;
import app.bonus.card.BonusConfig;
import app.bonus.card.BonusItem;
import app.bonus.card.ItemIdListener;
import app.bonus.card.ListRewardCallback;
import app.bonus.card.MultiplierListener;
import app.bonus.card.TimerResetListener;
import app.config.AdController;
import app.game.core.GameApp;
import app.game.core.LivesManager;
import app.game.core.PurchaseStatus;
import app.ui.util.ItemEntry;
import app.util.Utils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.zentafen.three.game.ui.rewards.RewardTables;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds a chest's three rewards the way the reveal does (ChestRewardReveal): coins, a random free
 * item, and infinite lives or another random item.
 */
public final class ChestRewards {

    /** Where the chest skeleton stands in its panel. */
    public static class Style {
        public float chestY = 0.0f;
    }

    public static Style style = new Style();

    public static Array<ChestReward> generate() {
        BonusConfig.initItems();
        ArrayList<ItemEntry> freeItems = new ArrayList<>();
        for (int i = 0; i < BonusConfig.itemIds.length; i++) {
            freeItems.add(new ItemEntry(BonusConfig.itemIds[i], BonusConfig.iconNames[i], BonusConfig.itemRects[i]));
        }
        Collections.shuffle(freeItems);
        int coins = RewardTables.chestCoins();
        // Ad-gated cards only for non-paying users with an ad available; the coins card never.
        boolean adReady = !PurchaseStatus.getInstance().isPayingUser() && AdController.isAdAvailable();

        BonusItem first = BonusConfig.extraItems.get(0);
        first.enabled = false;
        RegionAttachment coinsIcon = new RegionAttachment("icon");
        BonusCardRenderer renderer = Pools.get(BonusCardRenderer.class, 100).obtain();
        renderer.textureName = "coins";
        renderer.countText = Utils.concatStringInt("+", coins);
        BonusCardRenderer.pool.add(renderer);
        coinsIcon.setRegion(renderer.render());
        BonusConfig.applyScale(coinsIcon, 0, 0, 342, 501);
        first.sprite = coinsIcon;
        first.listener = new MultiplierListener(coins);

        BonusItem second = BonusConfig.extraItems.get(1);
        second.enabled = adReady;
        RegionAttachment itemIcon = new RegionAttachment("icon");
        itemIcon.setRegion(BonusCardRenderer.obtainCard(freeItems.get(1).iconName, "x1", freeItems.get(1).rect.x, freeItems.get(1).rect.y, adReady));
        BonusConfig.applyScale(itemIcon, 0, 0, 342, 501);
        second.sprite = itemIcon;
        second.listener = new ListRewardCallback(freeItems);

        BonusItem third = BonusConfig.extraItems.get(2);
        third.enabled = adReady;
        RegionAttachment livesIcon = new RegionAttachment("icon");
        BonusConfig.applyScale(livesIcon, 0, 0, 342, 501);
        third.sprite = livesIcon;
        // Infinite lives only up to level 50 and while the lives timer has at most 15 minutes left.
        boolean infLives = GameApp.getCurrentPlayer().currentLevel <= 50;
        if (infLives) {
            long timeLeft = LivesManager.getInstance().getTimeLeft();
            infLives = timeLeft != -1 && timeLeft <= 900000;
        }
        if (infLives) {
            livesIcon.setRegion(BonusCardRenderer.obtainCard(BonusConfig.InfiniteLivesConfig.livesInfId, "", BonusConfig.FiveLivesConfig.livesRect.x, BonusConfig.FiveLivesConfig.livesRect.y, adReady));
            third.listener = TimerResetListener.INSTANCE;
        } else {
            livesIcon.setRegion(BonusCardRenderer.obtainCard(freeItems.get(2).iconName, "x1", freeItems.get(2).rect.x, freeItems.get(2).rect.y, adReady));
            third.listener = new ItemIdListener(freeItems);
        }

        first.playIdle();
        second.playIdle();
        third.playIdle();

        Array<ChestReward> rewards = new Array<>();
        for (BonusItem item : BonusConfig.extraItems) {
            rewards.add(new ChestReward(item));
        }
        return rewards;
    }
}

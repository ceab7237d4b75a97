/*
 * Opens the reward chest. It plays a sound, starts the panel's "chestOpening" Spine animation with
 * a ChestOpeningListener, fills the shared BonusConfig items, and animates one pooled BonusCard
 * per item out of the chest. The cards leave one second apart. Each departure runs
 * BoardEffectSetup, and the footer groups fade in after 3.5 s. buildItems must run before
 * showCards, because showCards reads BonusConfig.extraItems.
 */
package app.game.level;

import app.bonus.card.BonusCard;
import app.bonus.card.BonusCardRenderer;
import app.bonus.card.BonusConfig;
import app.bonus.card.BonusItem;
import app.bonus.card.CardPanel;
import app.bonus.card.ChestOpeningListener;
import app.bonus.card.ItemIdListener;
import app.bonus.card.ListRewardCallback;
import app.bonus.card.MultiplierListener;
import app.bonus.card.TimerResetListener;
import app.config.AdController;
import app.game.core.GameApp;
import app.game.core.LivesManager;
import app.game.core.PurchaseStatus;
import app.game.state.SoundEffects;
import app.ui.util.ItemEntry;
import app.util.Utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.Collections;

public final class ChestRewardReveal implements Runnable {
    public final ChestScreen screen;
    public final Group header;
    public final Group footerLeft;
    public final Group footerRight;

    @Override
    public final void run() {
        ChestScreen screen = this.screen;
        Actor header = this.header;
        Group footerLeft = this.footerLeft;
        Group footerRight = this.footerRight;
        CardPanel panel = screen.chestGroup;
        SoundEffects.playSound(92);
        panel.rotationTime = 0.0f;
        panel.animState.setAnimation(0, "chestOpening", false);
        AnimationState animState = panel.animState;
        ChestOpeningListener listener = new ChestOpeningListener(panel);
        animState.addListener(listener);
        buildItems();
        showCards(screen, header, footerLeft, footerRight);
    }

    /**
     * Fills BonusConfig.extraItems with the chest's three rewards (the chest screens' ChestRewards
     * hands them on).
     */
    public static void buildItems() {
        // reveal items
        BonusConfig.initItems();
        // The free-item pool is built from the parallel BonusConfig arrays and then shuffled, so
        // the later cards draw random entries. Indices 1 and 2 are read from it.
        ArrayList<ItemEntry> freeItems = new ArrayList();
        int i = 0;
        while (i < BonusConfig.itemIds.length) {
            freeItems.add(new ItemEntry(BonusConfig.itemIds[i], BonusConfig.iconNames[i], BonusConfig.itemRects[i]));
            i += 1;
        }
        Collections.shuffle(freeItems);
        // MathUtils.random(10) is inclusive, so the coin amount runs from 15 to 25. For example, a
        // roll of 7 gives the label "+22".
        int coins = 15 + MathUtils.random(10);
        LivesManager.getInstance();
        // The ad-backed cards (items 1 and 2) are enabled only for non-paying users with an ad
        // ready.
        final boolean adReady = !PurchaseStatus.getInstance().isPayingUser()  && AdController.isAdAvailable();

        // coins card - item 0
        BonusItem first = BonusConfig.extraItems.get(0);
        first.enabled = false;
        RegionAttachment coins0 = new RegionAttachment("icon");
        String coinsStr = Utils.concatStringInt("+", coins);
        BonusCardRenderer br = (BonusCardRenderer) Pools.get(BonusCardRenderer.class, 100).obtain();
        br.textureName = "coins";
        br.countText = coinsStr;
        BonusCardRenderer.pool.add(br);
        coins0.setRegion(br.render());
        BonusConfig.applyScale(coins0, 0, 0, 342, 501);
        first.sprite = coins0;
        // The listener is built with the same coin amount that is drawn on the card.
        first.listener = new MultiplierListener(coins);

        // free item - item 1
        BonusItem second = BonusConfig.extraItems.get(1);
        second.enabled = adReady;
        RegionAttachment bgEntry = new RegionAttachment("icon");
        // The card art uses the shuffled entry's icon and its rectangle's x and y, labelled "x1".
        // adReady is also passed to the renderer.
        bgEntry.setRegion(BonusCardRenderer.obtainCard((String) freeItems.get(1).iconName, "x1", ((Rectangle) freeItems.get(1).rect).x, ((Rectangle) freeItems.get(1).rect).y, adReady));
        BonusConfig.applyScale(bgEntry, 0, 0, 342, 501);
        second.sprite = bgEntry;
        // Both later listeners get the whole shuffled list, not just the entry that is shown.
        second.listener = new ListRewardCallback(freeItems);

        // infinite lives - item 2
        BonusItem third = BonusConfig.extraItems.get(2);
        third.enabled = adReady;
        RegionAttachment lives = new RegionAttachment("icon");
        BonusConfig.applyScale(lives, 0, 0, 342, 501);
        third.sprite = lives;
        PurchaseStatus.getInstance();
        // Only levels 50 and below can offer the infinite-lives card.
        boolean infLives = GameApp.getCurrentPlayer().currentLevel <= 50;
        // no infinite lives when the time left is unknown or above 15 minutes
        if (infLives) {
            LivesManager.getInstance();
            long nextInf = LivesManager.getInstance().getTimeLeft();
            // For example, 600000 ms left keeps the offer, while 1200000 ms or -1 removes it.
            if (nextInf == -1 || nextInf > 900000) {
                infLives = false;
            }
        }

        if (infLives) {
            BonusConfig.FiveLivesConfig config = null;
            lives.setRegion(BonusCardRenderer.obtainCard(BonusConfig.InfiniteLivesConfig.livesInfId, "", config.livesRect.x, config.livesRect.y, adReady));
            third.listener = TimerResetListener.INSTANCE;

        } else {
            lives.setRegion(BonusCardRenderer.obtainCard((String) freeItems.get(2).iconName, "x1", ((Rectangle) freeItems.get(2).rect).x, ((Rectangle) freeItems.get(2).rect).y, adReady));
            third.listener = new ItemIdListener(freeItems);
        }

        first.playIdle();
        second.playIdle();
        third.playIdle();
    }

    private static void showCards(ChestScreen screen, Actor header, Group footerLeft, Group footerRight) {
        Array<BonusItem> items = BonusConfig.extraItems;
        int itemIndex = 0;
        while (itemIndex < items.size) {
            // Cards come from the libGDX pool, so a reused card may carry state from before until
            // setItem and the actions below reset it.
            BonusCard card = (BonusCard) Pools.get(BonusCard.class, 100).obtain();
            card.setItem(items.get(itemIndex));
            screen.items.add(card);
            screen.addActor(card);
            card.setScale(0f);
            card.setOrigin(1);
            // With alignment 1 (center), the card's center sits at (240, 290), and scale 0 hides
            // it there.
            card.setPosition(240, 290f, 1);
            // animate
            card.addAction(Actions.sequence(Actions.delay(1.0f + itemIndex * 1f), Actions.run(new BoardEffectSetup(screen)), Actions.parallel(Actions.moveBy(0f, 550f - card.getY(), 0.5f, screen.fastInterpolation), Actions.scaleTo(1.2f, 1.2f, 0.5f, screen.fastInterpolation)), Actions.run(() -> card.playEntrance()), Actions.delay(0.2f), Actions.parallel(Actions.moveTo(55.5f + itemIndex * 141.5f, 500f, 0.3f, screen.slowInterpolation), Actions.scaleTo(1.1f, 1.1f, 0.3f, screen.slowInterpolation))));
            itemIndex++;
        }
        header.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        Stage stage = screen.getStage();
        // 3.5 s on the stage root gives the cards time to spread before the footer buttons appear.
        DelayAction cEx = Actions.delay(3.5f, Actions.run(new FadeInPair(footerLeft, footerRight)));
        stage.getRoot().addAction(cEx);
    }

    public ChestRewardReveal(ChestScreen screen, Group header, Group footerLeft, Group footerRight) {
        this.screen = screen;
        this.header = header;
        this.footerLeft = footerLeft;
        this.footerRight = footerRight;
    }
}

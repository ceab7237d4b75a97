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

import d.b.a.s.g_2;
import d.b.a.s.m;
import d.b.a.u.a.b;
import d.b.a.u.a.e_2;
import d.b.a.u.a.i;
import d.b.a.v.y;
import d.c.a.w.j;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Opens the chest and builds three bonus items: coins, a random free item, and either infinite
 * lives or another random item. It then animates one card per item.
 */
public final class ChestRewardReveal implements Runnable {
    public final ChestScreen screen;
    public final e_2 header;
    public final e_2 footerLeft;
    public final e_2 footerRight;

    @Override
    public final void run() {
        ChestScreen screen = this.screen;
        b header = this.header;
        e_2 footerLeft = this.footerLeft;
        e_2 footerRight = this.footerRight;
        CardPanel panel = screen.chestGroup;
        SoundEffects.playSound(92);
        panel.rotationTime = 0.0f;
        panel.animState.i(0, "chestOpening", false);
        d.c.a.b animState = panel.animState;
        ChestOpeningListener listener = new ChestOpeningListener(panel);
        animState.d_4.b(listener);
        // reveal items
        BonusConfig.initItems();
        ArrayList<ItemEntry> freeItems = new ArrayList();
        int i = 0;
        while (i < BonusConfig.itemIds.length) {
            freeItems.add(new ItemEntry(BonusConfig.itemIds[i], BonusConfig.iconNames[i], BonusConfig.itemRects[i]));
            i += 1;
        }
        // Items 1 and 2 below read entries 1 and 2 of this shuffled list, so itemIds needs at
        // least three entries.
        Collections.shuffle(freeItems);
        int coins = 15 + g_2.m(10);
        LivesManager.getInstance();
        // Ad-gated cards are enabled only for non-paying users with an ad available. The coins
        // card is always disabled.
        final boolean adReady = !PurchaseStatus.getInstance().isPayingUser()  && AdController.isAdAvailable();

        // coins card - item 0
        BonusItem first = BonusConfig.extraItems.get(0);
        first.enabled = false;
        j coins0 = new j("icon");
        String coinsStr = Utils.concatStringInt("+", coins);
        BonusCardRenderer br = (BonusCardRenderer) y.c(BonusCardRenderer.class, 100).obtain();
        br.textureName = "coins";
        br.countText = coinsStr;
        BonusCardRenderer.pool.add(br);
        coins0.c(br.render());
        BonusConfig.applyScale(coins0, 0, 0, 342, 501);
        first.sprite = coins0;
        first.listener = new MultiplierListener(coins);

        // free item - item 1
        BonusItem second = BonusConfig.extraItems.get(1);
        second.enabled = adReady;
        j bgEntry = new j("icon");
        bgEntry.c(BonusCardRenderer.obtainCard((String) freeItems.get(1).iconName, "x1", ((m) freeItems.get(1).rect).a_5, ((m) freeItems.get(1).rect).b, adReady));
        BonusConfig.applyScale(bgEntry, 0, 0, 342, 501);
        second.sprite = bgEntry;
        second.listener = new ListRewardCallback(freeItems);

        // infinite lives - item 2
        BonusItem third = BonusConfig.extraItems.get(2);
        third.enabled = adReady;
        j lives = new j("icon");
        BonusConfig.applyScale(lives, 0, 0, 342, 501);
        third.sprite = lives;
        PurchaseStatus.getInstance();
        // Only players at level 50 or below qualify.
        boolean infLives = GameApp.getCurrentPlayer().level <= 50;
        // no infinite lives when the time left is unknown or above 15 minutes
        if (infLives) {
            LivesManager.getInstance();
            long nextInf = LivesManager.getInstance().getTimeLeft();
            if (nextInf == -1 || nextInf > 900000) {
                infLives = false;
            }
        }

        if (infLives) {
            BonusConfig.FiveLivesConfig config = null;
            lives.c(BonusCardRenderer.obtainCard(BonusConfig.InfiniteLivesConfig.livesInfId, "", config.livesRect.a_5, config.livesRect.b, adReady));
            third.listener = TimerResetListener.INSTANCE;

        } else {
            lives.c(BonusCardRenderer.obtainCard((String) freeItems.get(2).iconName, "x1", ((m) freeItems.get(2).rect).a_5, ((m) freeItems.get(2).rect).b, adReady));
            // This fallback uses freeItems entry 2, different from the entry 1 shown on the second
            // card.
            third.listener = new ItemIdListener(freeItems);
        }

        first.playIdle();
        second.playIdle();
        third.playIdle();

        d.b.a.v.a<BonusItem> items = BonusConfig.extraItems;
        int itemIndex = 0;
        while (itemIndex < items.b) {
            BonusCard card = (BonusCard) y.c(BonusCard.class, 100).obtain();
            card.setItem(items.get(itemIndex));
            screen.items.b(card);
            screen.addActor(card);
            card.setScale(0f);
            card.setOrigin(1);
            // Cards are added to screen.items and to the screen before their animation is
            // attached.
            card.setPosition(240, 290f, 1);
            // animate
            card.addAction(c.g.b.b.p1(c.g.b.b.d0(1.0f + itemIndex * 1f), c.g.b.b.i1(new BoardEffectSetup(screen)), c.g.b.b.X0(c.g.b.b.O0(0f, 550f - card.getY(), 0.5f, screen.pulseInterp), c.g.b.b.k1(1.2f, 1.2f, 0.5f, screen.pulseInterp)), c.g.b.b.i1(() -> card.playEntrance()), c.g.b.b.d0(0.2f), c.g.b.b.X0(c.g.b.b.Q0(55.5f + itemIndex * 141.5f, 500f, 0.3f, screen.bounceInterp), c.g.b.b.k1(1.1f, 1.1f, 0.3f, screen.bounceInterp))));
            itemIndex++;
        }
        header.addAction(c.g.b.b.l1(c.g.b.b.i0(0.3f), c.g.b.b.f1()));
        i stage = screen.getStage();
        // Footers are revealed through FadeInPair, which accepts a null footerRight.
        d.b.a.u.a.k.b cEx = c.g.b.b.e0(3.5f, c.g.b.b.i1(new FadeInPair(footerLeft, footerRight)));
        stage.c_4.addAction(cEx);
    }

    public ChestRewardReveal(ChestScreen screen, e_2 header, e_2 footerLeft, e_2 footerRight) {
        this.screen = screen;
        this.header = header;
        this.footerLeft = footerLeft;
        this.footerRight = footerRight;
    }
}

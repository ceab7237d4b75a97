/*
 * Grants the daily subscription gift for all remaining days at once and closes the claim popup. It
 * seeds a per-item count map with zero for every PlayerInventory item id, scales fixed rewards by
 * the day count, splits RANDOM_BOOST_ID rewards into random single units, then adds coins and
 * counts to both PlayerInventory and GameTaskScheduler. Finally it stores a timer running until
 * midnight as the last claim time and saves it to preferences.
 */
package app.vip.popup;

import app.game.state.SoundEffects;
import app.config.SignatureTimer;
import app.game.core.GameApp;
import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;
import app.popup.ContainerPopup;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.MathUtils;
import d.e.a.a.shop.ShopCatalog;
import d.e.a.a.shop.ShopItem;
import d.e.a.a.shop.SubscriptionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class GiftClaimRunnable implements Runnable {

    public final ClaimVipPopup popup;

    public GiftClaimRunnable(ClaimVipPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        ContainerPopup claimPopup = this.popup;
        SubscriptionManager manager = SubscriptionManager.getInstance();
        ShopItem item = ShopCatalog.findItem("daily.gift.subs");
        int days = manager.getDaysRemaining();
        // Coins are sortOrder per day times the days remaining: a sortOrder of 100 with 3 days
        // gives 300.
        int coins = item.sortOrder * days;
        HashMap amounts = new HashMap();
        String[] itemIds = PlayerInventory.itemIds;
        int count = itemIds.length;

        String id;
        for (int index = 0; index < count; ++index) {
            id = itemIds[index];
            amounts.put(id, 0);
        }

        Iterator rewardIterator = item.rewards.entrySet().iterator();

        // The outer loop runs once per RANDOM_BOOST_ID entry; the inner do-while folds in other
        // entries until it meets one, or grants everything and returns when the iterator ends.
        while (true) {
            Entry reward;
            do {
                if (!rewardIterator.hasNext()) {
                    SoundEffects.playClaimCoins(59);
                    PlayerInventory.addCoins(coins);
                    Iterator inventoryIterator = amounts.entrySet().iterator();

                    while (inventoryIterator.hasNext()) {
                        Entry entry = (Entry) inventoryIterator.next();
                        PlayerInventory.addItemAmount((String) entry.getKey(), (Integer) entry.getValue());
                    }

                    GameTaskScheduler.addPendingCoins(coins);
                    Iterator taskIterator = amounts.entrySet().iterator();

                    while (taskIterator.hasNext()) {
                        Entry entry = (Entry) taskIterator.next();
                        GameTaskScheduler.addCount((String) entry.getKey(), (Integer) entry.getValue());
                    }

                    // If no timer comes back, the rewards stay granted and the popup still closes,
                    // but the last claim time is neither changed nor saved.
                    SignatureTimer claimTime = SignatureTimer.createUntilMidnight();
                    if (claimTime != null) {
                        manager.lastClaimTime = claimTime;
                        Preferences settings = GameApp.getSettings();
                        String claimTimeText = manager.lastClaimTime.toString();
                        // The cast requires the Android preferences backend; flush writes the
                        // string to storage.
                        AndroidPreferences androidSettings = (AndroidPreferences) settings;
                        androidSettings.putString("SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY", claimTimeText);
                        androidSettings.flush();
                    }

                    claimPopup.close();
                    return;
                }

                reward = (Entry) rewardIterator.next();
                if (!reward.getKey().equals("RANDOM_BOOST_ID")) {
                    // fixed rewards are granted once per available day
                    String key = (String) reward.getKey();
                    // Each reward key must already be a key of amounts, or get returns null and
                    // the unboxing throws.
                    int current = (Integer) amounts.get(reward.getKey());
                    amounts.put(key, (Integer) reward.getValue() * days + current);
                }
            } while (!reward.getKey().equals("RANDOM_BOOST_ID"));

            // random boosts: 60% go to power-ups, the rest to inventory items
            float total = (Integer) reward.getValue() * days;
            // With a value of 3 and 2 days, total is 6, 6 times 0.6 truncates to 3 power-ups and
            // the other 3 go to items.
            int powerupCount = (int) ((double) total * 0.6);
            int itemCount = (int) total - powerupCount;

            for (int index = 0; index < powerupCount; ++index) {
                // MathUtils.random(n) includes n, so the pick covers every index and may repeat;
                // each power-up id must also be a key of amounts.
                int pick = MathUtils.random(SubscriptionManager.powerupIds.length - 1);
                id = SubscriptionManager.powerupIds[pick];
                int amount = (Integer) amounts.get(SubscriptionManager.powerupIds[pick]);
                amounts.put(id, amount + 1);
            }

            for (int index = 0; index < itemCount; ++index) {
                int pick = MathUtils.random(PlayerInventory.itemIds.length - 1);
                String itemId = PlayerInventory.itemIds[pick];
                int amount = (Integer) amounts.get(PlayerInventory.itemIds[pick]);
                amounts.put(itemId, amount + 1);
            }
        }
    }
}

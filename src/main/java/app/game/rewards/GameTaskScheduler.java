/*
 * Collects, in a static priority queue, the Step objects the main screen plays through, along with
 * pending rewards and snapshots taken at reset. reset empties everything and retakes the level,
 * star and crown snapshots. addCount and addPendingCoins queue one CoinShowerStep the first time
 * anything becomes pending. buildTaskQueue relabels and resizes the play button, then queues
 * unlock, rating, tutorial, presentation and future-reward steps, and finally at most one offer
 * through queueOffers. pendingCounts, taskQueue and syncer are never created here, so they must be
 * assigned before these methods run.
 */
package app.game.rewards;

import app.config.TimeSignature;
import app.config.SignatureTimer;
import app.game.core.App;
import app.game.core.ChestSaveData;
import app.game.core.CrownRushManager;
import app.game.core.FutureRewardSaver;
import app.game.core.GameConfig;
import app.game.core.LivesManager;
import app.game.core.PlayerInventory;
import app.board2.GameHelper;
import app.game.level.MainScreen;
import d.e.a.a.shop.SubscriptionManager;
import app.offers.StarterOfferState;
import app.offers.WeekendOffer;
import app.game.state.EffectManager;
import app.home.PlayButton;
import app.popup.reward.PopupManager;
import app.popup.AdsFreePopup;
import app.popup.StarterOfferPopup;
import app.popup.WeekendOfferPopup;
import app.vip.popup.BecomeVipPopup;
import app.vip.popup.ClaimVipPopup;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.utils.Pools;

import java.util.Map;
import java.util.PriorityQueue;
import com.badlogic.gdx.Preferences;

public class GameTaskScheduler
{
    /**
     * The step being played; reset resets it and clears this reference.
     */
    public Step current = null;

    /**
     * Snapshots from reset: buildTaskQueue writes currentLevel into the play label and compares
     * rushScoreMark with the live crown count.
     */
    public static int currentLevel;
    public static int bestScore;
    public static int rushScoreMark;

    public static boolean initialized = true;

    /**
     * Pending counts, id -> delta
     */
    public static Map<String, Integer> pendingCounts;
    /**
     * Pending coins, just count them all
     */
    public static int pendingCoins;
    /**
     * Like pendingCoins, these only feed the emptiness check in queueIdleTask and are zeroed by
     * reset.
     */
    public static int pendingHints;
    public static long pendingTimeMillis;
    public static int queuedCount;

    /**
     * Steps leave in the queue's priority order, not insertion order.
     */
    public static PriorityQueue<Step> taskQueue;
    public static GameTaskScheduler instance;
    /**
     * flushSync calls resetLives on it, so it must be set before reset or flushSync runs.
     */
    public static LivesManager.LivesSnapshot syncer;
    public static long lastSyncTime;

    /**
     * Queues one pooled CoinShowerStep only while nothing is pending, so it must run before the
     * caller adds its amount; e.g. addPendingCoins(5) then addPendingCoins(3) queues one step and
     * leaves pendingCoins at 8.
     */
    public static void queueIdleTask ()
    {
        if (pendingCounts.size () == 0 && pendingCoins == 0 && pendingHints == 0 && pendingTimeMillis == 0)
        {
            Step t = (Step) Pools.get (CoinShowerStep.class, 100).obtain ();
            taskQueue.add (t);
        }
    }

    /**
     * Accumulates a delta per key, starting from amount for a new key: adding 2 then 3 under one
     * key stores 5.
     */
    public static void addCount (String key, int amount)
    {
        queueIdleTask ();
        GameTaskScheduler.pendingCounts.put (key, GameTaskScheduler.pendingCounts.containsKey (key) ? (amount + GameTaskScheduler.pendingCounts.get (key)) : amount);
    }

    public static void addPendingCoins (int i)
    {
        queueIdleTask ();
        pendingCoins += i;
    }

    /**
     * Clears the current step, all pending rewards and the queue, retakes the level, star and
     * crown snapshots, then resets lives sync through flushSync.
     */
    public static void reset ()
    {

        // The step is reset before its reference is dropped, so it is left in its initial state.
        if (getInstance ().current != null) getInstance ().current.reset ();
        getInstance ().current = null;

        initialized = true;
        queuedCount = 0;
        // These snapshots are compared later, e.g. rushScoreMark against the crown count when queuing
        // the crown rush step.
        currentLevel = App.getCurrentPlayer ().getLevel ();
        bestScore = ChestSaveData.getInstance ().getStarCount ();
        rushScoreMark = CrownRushManager.getInstance ().getCrownCount ();
        pendingCounts.clear ();
        pendingCoins = 0;
        pendingHints = 0;
        pendingTimeMillis = 0;
        taskQueue.clear ();
        flushSync ();
    }

    public static GameTaskScheduler getInstance ()
    {
        if (instance == null) instance = new GameTaskScheduler ();
        return instance;
    }

    /**
     * Lays out the play button, then fills taskQueue from the player's level, flags and saved
     * times, ending with queueOffers.
     */
    public static void buildTaskQueue ()
    {
        final PlayButton upgradeBtn = MainScreen.windowRef.menuPanel;
        int playerLevel = App.getCurrentPlayer ().getLevel ();
        // Past the last level the label reads coming soon and the content gets default listeners.
        if (playerLevel <= App.instance.gameInfo.getTotalLevels ())
            upgradeBtn.playLabel.setText (App.formatLocalized ("play_btn_text", playerLevel));
        else
        {
            upgradeBtn.playLabel.setText (App.getBundleString ("play_btn_coming_soon"));
            GameHelper.setupDefaultListeners (upgradeBtn.content);
        }
        // The width is measured with the live level's text (label width plus 80); the text then
        // becomes currentLevel from reset and is only re-centred, not re-measured.
        upgradeBtn.playLabel.pack ();
        upgradeBtn.playButtonImage.setSize (upgradeBtn.playLabel.getWidth () + 80, 0f);

        upgradeBtn.playLabel.setText (App.formatLocalized ("play_btn_text", currentLevel));
        upgradeBtn.playLabel.pack ();
        upgradeBtn.playLabel.setPosition (upgradeBtn.playButtonImage.getWidth () / 2, upgradeBtn.playButtonImage.getHeight () / 2, 1);

        // Align 1 is centre: the centre is read before resizing and restored after, so the button
        // grows or shrinks about its middle.
        float x = upgradeBtn.getX (1);
        float y = upgradeBtn.getY (1);
        upgradeBtn.content.setSize (upgradeBtn.playButtonImage.getWidth (), upgradeBtn.playButtonImage.getHeight ());
        upgradeBtn.content.setOrigin (1);
        upgradeBtn.setSize (upgradeBtn.content.getWidth (), upgradeBtn.content.getHeight ());
        upgradeBtn.setPosition (x, y, 1);

        // The crown badge is placed crownOffsetX in from the new right edge, with its actions
        // cleared.
        upgradeBtn.crownBadge.reset ();
        upgradeBtn.crownBadge.setPosition (upgradeBtn.content.getWidth () - PlayButton.crownOffsetX, PlayButton.crownOffsetY);
        upgradeBtn.crownBadge.setRotation (PlayButton.crownRotation);
        upgradeBtn.crownBadge.clearActions ();
        upgradeBtn.animStarted = false;
        int level = App.getCurrentPlayer ().getLevel ();

        queuedCount = 5;

        String unlockItem = null;
        EffectManager.runOnExecutor ();
        // Only levels 10, 13, 17 and 20 unlock an item; any other level leaves unlockItem null.
        switch (level)
        {
            case 10:
                unlockItem = "HAMMER_ID";
                break;
            case 13:
                unlockItem = "ARROW_ID";
                break;
            case 17:
                unlockItem = "ROCKET_ID";
                break;
            case 20:
                unlockItem = "SHUFFLE_ID";
                break;
        }

        // An item that is already unlocked is skipped, so returning to that level queues nothing;
        // otherwise the item is unlocked, given 4 units and its popup step queued.
        if (unlockItem != null && !PlayerInventory.isItemUnlocked (unlockItem))
        {
            PendingRequestTask t = (PendingRequestTask) Pools.get (PendingRequestTask.class, 100).obtain ();

            PlayerInventory.unlockItem (unlockItem);
            PlayerInventory.addItemAmount (unlockItem, 4);
            // A pooled task may keep done from an earlier use, so it is cleared.
            t.done = false;
            t.key = unlockItem;
            taskQueue.add (t);
        }

        // The rate step is due once the level reaches the saved next.rate.request mark, which
        // defaults to GameConfig.levelCount when none is saved.
        int rateMark = ((AndroidPreferences) App.getCurrentPlayer ().dataStore).getInteger ("next.rate.request", GameConfig.levelCount);
        if (rateMark <= level)
        {
            Step t = (Step) Pools.get (FlagListenerStep.class, 100).obtain ();
            taskQueue.add (t);
        }

        // Both chest tutorial steps are queued on every call, whatever the level.
        Step t = (Step) Pools.get (ChestTutorialStep.class, 100).obtain ();
        taskQueue.add (t);

        t = (Step) Pools.get (StarChestTutorialStep.class, 100).obtain ();
        taskQueue.add (t);

        // Queued from level GameConfig.pageSize on, until the flag.star.chest.present flag is set.
        if (level >= GameConfig.pageSize && !App.getCurrentPlayer ().hasFlag ("flag.star.chest.present"))
        {
            t = new StarChestPresentStep ();
            taskQueue.add (t);
        }

        // Needs the feature enabled, plus either no presentation flag yet or more crowns than at
        // reset; e.g. mark 3 and count 5 queues it.
        if (CrownRushManager.getInstance ().enabled && (!App.getCurrentPlayer ().hasFlag ("flag.crown.rush.present") || CrownRushManager.getInstance ().getCrownCount () > rushScoreMark))
        {
            t = new CrownRushPresentStep ();
            taskQueue.add (t);
        }

        // Below GameConfig.hintDelay the future reward is never queued; at or above it, fr_pop
        // stays true unless a tick exists and has not expired.
        boolean fr_pop = App.getCurrentPlayer ().getLevel () >= GameConfig.hintDelay;
        if (fr_pop)
        {
            // The saved tick is read from settings only while none is cached; later calls reuse
            // the cached timer.
            if (FutureRewardSaver.getInstance ().nextRewardTick == null)
            {
                String tick = ((AndroidPreferences) App.getSettings ()).getString ("FUTURE_REWARD_TICK", null);
                // no saved tick yet: the reward is shown
                if (tick != null)
                {
                    FutureRewardSaver.getInstance ().nextRewardTick = SignatureTimer.parse (tick);
                    // The reward is due only once the saved time is before tickGcTimer(1000L).
                    fr_pop = FutureRewardSaver.getInstance ().nextRewardTick.isExpired (App.instance.tickGcTimer (1000L));
                }
            }
            else fr_pop = FutureRewardSaver.getInstance ().nextRewardTick.isExpired (App.instance.tickGcTimer (1000L));
        }

        if (fr_pop)
        {
            t = new OverlayFadeStep ();
            taskQueue.add (t);
        }

        if (!App.getCurrentPlayer ().hasFlag ("flag.first.advance"))
        {
            t = new AdvanceTutorialStep ();
            taskQueue.add (t);
        }
        queueOffers ();
    }

    /**
     * Queues at most one offer step: the VIP offer or claim, the starter offer, the weekend offer
     * or the ads-free offer.
     */
    public static void queueOffers ()
    {
        Step t;

        boolean offers = false;
        // VIP offer path for non-subscribers: from level 25, it is due when no offer time was ever
        // saved or the last one has expired.
        if (!SubscriptionManager.getInstance ().active)
        {
            SubscriptionManager subscriptions = SubscriptionManager.getInstance ();
            boolean due = false;
            if (!subscriptions.active && App.getCurrentPlayer ().getLevel () >= 25)
            {
                if (subscriptions.lastOfferTime == null)
                {
                    // The saved time is parsed once and cached in lastOfferTime.
                    String saved = ((AndroidPreferences) App.getSettings ()).getString ("SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY", null);
                    // never offered before
                    if (saved == null) due = true;
                    else subscriptions.lastOfferTime = SignatureTimer.parse (saved);
                }
                if (!due) due = subscriptions.lastOfferTime.isExpired (App.instance.tickGcTimer (500L));
            }

            offers = due;
            if (offers)
            {
                // On start it stores the timer from createUntilMidnight in memory and in settings,
                // so the offer is not due again until that timer expires; if the timer is null,
                // nothing is stored and the popup still shows.
                t = new PopupTask (new BecomeVipPopup ()) {
                    @Override
                    public void begin ()
                    {
                        SubscriptionManager manager = SubscriptionManager.getInstance ();
                        SignatureTimer now = SignatureTimer.createUntilMidnight ();
                        if (now != null)
                        {
                            manager.lastOfferTime = now;
                            Preferences preferences = App.getSettings ();
                            String value = manager.lastOfferTime.toString ();
                            AndroidPreferences prefs = (AndroidPreferences) preferences;
                            prefs.putString ("SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY", value);
                            prefs.flush ();
                        }
                        PopupManager.getInstance ().pushPopup (task);
                    }
                };
                taskQueue.add (t);
            }
        }
        else if (SubscriptionManager.getInstance ().isClaimable ())
        {
            offers = true;
            t = new PopupTask (new ClaimVipPopup ());
            taskQueue.add (t);
        }

        // Only when no VIP step was queued do the others get a turn, tried in order: starter,
        // weekend, ads-free.
        if (!offers)
        {
            StarterOfferState starterOffer = StarterOfferState.getInstance ();
            // Starter offer only at exactly level 20, once, and never after purchase; shown is set
            // when the step is queued, not when the popup appears.
            if (!starterOffer.bought && !starterOffer.shown && App.getCurrentPlayer ().getLevel () == 20)
            {
                starterOffer.shown = true;
                offers = true;
            }
            else offers = false;

            if (offers)
            {
                t = new PopupTask (new StarterOfferPopup ());
                taskQueue.add (t);
            }
            else // only 1 offer at a time!
            {
                offers = WeekendOffer.getInstance ().takePopupDue ();
                if (offers)
                {
                    t = new PopupTask (new WeekendOfferPopup ());
                    taskQueue.add (t);
                }
                else
                {
                    boolean showAdsFree = false;
                    // adsDisabled is cleared on entry, so each time it is set allows one threshold
                    // check.
                    if (!App.getCurrentPlayer ().adsFree && AdsFreePopup.adsDisabled && !App.getCurrentPlayer ().hasFlag ("flag.popup.remove.ads"))
                    {
                        AdsFreePopup.adsDisabled = false;
                        int played = App.getCurrentPlayer ().getAdsDismissCount ();
                        int shownCount = ((AndroidPreferences) App.getSettings ()).getInteger ("AdsRemovePopup.SHOW.COUNT", 0);
                        // E.g. thresholds 3 and 6 with played 7: shownCount 1 matches at index 1
                        // and stores 2. With shownCount 2 only the last-index rule matches, so the
                        // popup shows on every check while played exceeds 6, and never at played
                        // 6.
                        for (int idx = 0; idx < AdsFreePopup.thresholds.length; idx++)
                        {
                            int[] thresholds = AdsFreePopup.thresholds;
                            // next threshold reached, or past the last one
                            if ((played >= thresholds[idx] && shownCount <= idx) || (idx == thresholds.length - 1 && played > thresholds[idx]))
                            {
                                AndroidPreferences prefs = (AndroidPreferences) App.getSettings ();
                                // The count advances when the step is queued, not when the popup
                                // is seen.
                                prefs.putInteger ("AdsRemovePopup.SHOW.COUNT", shownCount + 1);
                                prefs.flush ();
                                showAdsFree = true;
                                break;
                            }
                        }
                    }

                    if (showAdsFree)
                    {
                        t = new PopupTask (new AdsFreePopup ());
                        taskQueue.add (t);
                    }
                }
            }
        }
    }

    /**
     * Removes the first step found whose class equals cls exactly and returns whether one was
     * removed. Subclasses, including the anonymous VIP PopupTask, never match. PriorityQueue
     * iteration has no set order, so with several matches any one of them may go.
     */
    public static boolean removeTaskOfType (Class<?> cls)
    {
        Step found = null;
        for (Step t : taskQueue)
        {
            if (cls == t.getClass ())
            {
                found = t;
                break;
            }
        }

        if (found == null) return false;

        return taskQueue.remove (found);
    }

    /**
     * Resets lives on syncer, zeroes lastSyncTime and sets initialized; reset calls it last.
     */
    public static void flushSync ()
    {
        LivesManager.getInstance ();
        syncer.resetLives ();
        lastSyncTime = 0;
        initialized = true;
    }

    /** flushSync under the name the heart reward task calls once the pending lives are paid out. */
    public static void finishRun ()
    {
        flushSync ();
    }
}

/*
 * Tracks whether a subscription is active, its purchase token and the time of the last claim,
 * mirroring each in the preferences from App.getSettings() so they survive restarts. A lazily
 * created single instance loads that state in its constructor; activate and reset write it back
 * and flush. isClaimable and getDaysRemaining compare the stored claim timer with a time read from
 * App.instance.tickGcTimer(500) to decide whether a reward can be taken and how many days are
 * pending.
 */
package d.e.a.a.shop;

import app.game.core.App;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import app.config.SignatureTimer;
import app.config.TimeSignature;

public class SubscriptionManager {

    public static SubscriptionManager instance;
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SubscriptionManager getInstance(){
        if(instance == null)
            instance = new SubscriptionManager();
        return instance;
    }

    public static String[] powerupIds = new String[]{"ROCKET_ID", "ARROW_ID",
                                                     "HAMMER_ID", "SHUFFLE_ID"};
    public boolean active;
    public String token;
    public SignatureTimer lastClaimTime;
    public SignatureTimer trialEnd;
    /** Until when the VIP offer is not offered again (saved as SubscriptionManager_LAST_TIME_OFFER_SUBSCRIPTION_PREF_KEY). */
    public SignatureTimer lastOfferTime;

    public SubscriptionManager() {

        // Without the stored key lastClaimTime stays null, which isClaimable treats as never
        // claimed.
        if(((AndroidPreferences) App.getSettings()).contains(SubscriptionManager.LAST_TIME_CLAIMED_PREF_KEY))
            lastClaimTime = SignatureTimer.parse(
                    ((AndroidPreferences) App.getSettings()).getString(LAST_TIME_CLAIMED_PREF_KEY, ""));

        if(((AndroidPreferences) App.getSettings()).contains(SubscriptionManager.TOKEN_PREF_KEY))
            token = ((AndroidPreferences) App.getSettings()).getString(TOKEN_PREF_KEY, "");

        active = ((AndroidPreferences) App.getSettings()).getBoolean(IS_ACTIVE_PREF_KEY, false);
    }

    public void reset(){
        active = false;
        token = null;
        lastClaimTime = null;
        if(((AndroidPreferences) App.getSettings()).contains(LAST_TIME_CLAIMED_PREF_KEY)) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.remove(LAST_TIME_CLAIMED_PREF_KEY);
        }
        if(((AndroidPreferences) App.getSettings()).contains(TOKEN_PREF_KEY)) {
            AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
            prefs.remove(TOKEN_PREF_KEY);
        }
        AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putBoolean(IS_ACTIVE_PREF_KEY, false);
        prefs.flush();
    }

    /**
     * Inactive means never claimable. A null in-memory timer is filled from preferences and
     * cached; if nothing is stored either, the claim is available.
     */
    public boolean isClaimable() {
        if(!active)
            return false;
        if(lastClaimTime == null){
            String lastClaimString = ((AndroidPreferences) App.getSettings()).getString(LAST_TIME_CLAIMED_PREF_KEY, null);
            if(lastClaimString == null)
                return true;
            else
                lastClaimTime = SignatureTimer.parse(lastClaimString);
        }
        TimeSignature time = App.instance.tickGcTimer(500);
        return lastClaimTime.isExpired(time);
    }

    //days of pending claims, capped at 7
    public int getDaysRemaining(){
        if(lastClaimTime == null)
            return 1;
        if(!isClaimable())
            return 0;
        TimeSignature time = App.instance.tickGcTimer(500);
        long timeRemaining = 0 - lastClaimTime.remainingMillis(time);
        // Rounds up to whole days: 36 hours is 129,600,000 ms, one full day plus a remainder, so
        // 2; anything above 7 is clamped to 7.
        int days = (int) (timeRemaining / (1000*60*60*24) + (timeRemaining % (1000*60*60*24) > 0 ? 1 : 0));
        return days > 7 ? 7 : days;
    }

    private static final String TOKEN_PREF_KEY = "SubscriptionManager_TOKEN_PREF_KEY";
    private static final String IS_ACTIVE_PREF_KEY = "SubscriptionManager_IS_ACTIVE_PREF_KEY";
    private static final String LAST_TIME_CLAIMED_PREF_KEY = "SubscriptionManager_LAST_TIME_CLAIMED_PREF_KEY";

    public void activate(String token) {
        this.active = true;
        this.token = token;
        AndroidPreferences prefs = (AndroidPreferences) App.getSettings();
        prefs.putBoolean(IS_ACTIVE_PREF_KEY, true);
        prefs.putString(TOKEN_PREF_KEY, token);
        prefs.flush();
        // Calls setSubscribed only when the player is not already marked subscribed.
        if(!App.getCurrentPlayer().subscribed)
            App.getCurrentPlayer().setSubscribed(true);
    }
}

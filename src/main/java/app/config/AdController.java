/*
 * Decides whether a video ad can be shown and requests one: showAd checks isAdAvailable, then
 * stores the caller's listener in a static field and posts the "watch.ad" event to App.
 */
package app.config;

import app.game.core.App;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Handles requests for video ads.
 */

public class AdController
{
    public static boolean adPending = false;
        
    public static int adState = 0;
    
    public static boolean adForced = false;
    
    public static float activateCountdown = 15;
    public static float loadCountdown = 60;

    public static AdListener adListener;
    public static RewardListener rewardListener;

    /**
     * Check whether an ad is available.
     * @return True if an ad is available, false otherwise.
     */
    public static boolean isAdAvailable ()
    {
        // True on desktop, when an ad is pending and adState is 2, when FeatureGate.isEnabled()
        // returns false, or when adForced is set.
        return Gdx.app.getType() == Application.ApplicationType.Desktop ||
            (adPending && adState == 2) || !FeatureGate.isEnabled() || adForced;
    }

    public static synchronized void setAdState (int state)
    {
        adState = state;
    }
    
    public static void showAd (AdListener listener)
    {
        // When no ad is available, the listener is not stored and no event is sent.
        if (isAdAvailable ())
        {
            adListener = listener;
            App.sendEvent ("watch.ad");
        }
    }

    public interface AdListener
    {
        public void onOpened ();

        public void onClosed ();
    }
    
    public interface RewardListener
    {
        public void onReward ();
    }
}

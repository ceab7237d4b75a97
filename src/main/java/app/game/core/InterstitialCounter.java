package app.game.core;

public class InterstitialCounter
{
    public static int count = 0;

    /** A won level starts the count again. */
    public static void reset()
    {
        count = 0;
    }

    public static void incrementAndShow()
    {
        count++;
        // Until reset (a won level), every call from the second one on sends the event.
        if (count >= 2)
        {
            App.sendEvent("show.interstitial");
        }
    }
}

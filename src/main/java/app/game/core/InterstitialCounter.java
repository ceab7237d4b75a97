package app.game.core;

public class InterstitialCounter
{
    public static int count = 0;

    public static void incrementAndShow()
    {
        count++;
        // count is never reset, so every call from the second one on sends the event.
        if (count >= 2)
        {
            App.sendEvent("show.interstitial");
        }
    }
}

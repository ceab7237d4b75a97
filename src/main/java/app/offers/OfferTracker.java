package app.offers;

import common.Countdown;

/**
 * Out-of-moves offer state, kept for the session (GameScreen.finishLevel): state is -1 below level
 * 21, else 0 to 3 as the best level reached so far is failed again; cooldown runs once state has
 * passed 2, and its expiry resets state to 0.
 */
public class OfferTracker {
    private static OfferTracker instance;

    public int state = -1;
    public int bestLevel;
    public Countdown cooldown;

    public static OfferTracker getInstance() {
        if (instance == null) {
            instance = new OfferTracker();
        }
        return instance;
    }
}

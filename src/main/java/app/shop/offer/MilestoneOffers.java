package app.shop.offer;

import app.offers.LevelClearState;
import app.config.SignatureTimer;

/**
 * The every-50-levels offer under the names the victory popup uses; the state is
 * LevelClearState's (its level and 3-hour timer), read fresh on each getInstance.
 */
public class MilestoneOffers {
    public static final MilestoneOffers instance = new MilestoneOffers();

    /** The level the running offer was started for, or -1. */
    public int lastLevel;
    /** The running offer's timer, or null. */
    public SignatureTimer offer;

    public static MilestoneOffers getInstance() {
        LevelClearState state = LevelClearState.getInstance();
        instance.lastLevel = state.level;
        instance.offer = state.timer;
        return instance;
    }

    /** Starts the offer for this level (LevelClearState.start). */
    public void activate(int level) {
        LevelClearState state = LevelClearState.getInstance();
        state.start(level);
        lastLevel = state.level;
        offer = state.timer;
    }
}

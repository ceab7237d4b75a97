package app;

import app.game.core.InterstitialCounter;

/** The leave-level interstitial count under the name LeaveLevelAction and VictoryPopup use. */
public class LevelExitCounter extends InterstitialCounter {
}

package com.zentafen.three.game;

import app.game.core.GameConfig;

/**
 * Constants the launcher and the menu read, taken from where the game keeps them.
 */
public final class GameConstants {
    /** The crown rush window, as CrownRushManager schedules it: 72 hours. */
    public static final long CROWN_RESET_INTERVAL = 72 * 3600000L;
    /** The level from which crown rush runs (CrownRushManager.defaultToLevel). */
    public static final int CROWN_RUSH_LEVEL = 22;
    /** The default rate-request level (GameTaskScheduler's default for next.rate.request). */
    public static final int RATE_REQUEST_LEVEL = GameConfig.levelCount;
    /** The level from which the star chest is presented (GameTaskScheduler). */
    public static final int STAR_CHEST_LEVEL = GameConfig.pageSize;
    /** The text colour of the chest screens' Open and Claim buttons: the light label colour of the play button. */
    public static final com.badlogic.gdx.graphics.Color BUTTON_TEXT_COLOR = GameConfig.colorLight;
}

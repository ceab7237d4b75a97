package com.velnedex;

import app.board2.GameHelper;
import app.game.core.GameConfig;

/** The design area the screens lay out in (480 x 800, GameConfig.worldWidth/worldHeight) and the top inset. */
public final class DisplayMetrics {
    public static float width() {
        return GameConfig.worldWidth;
    }

    public static float height() {
        return GameConfig.worldHeight;
    }

    public static float topInset() {
        return GameHelper.getSecondaryValue();
    }
}

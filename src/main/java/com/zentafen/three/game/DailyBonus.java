package com.zentafen.three.game;

import app.config.SignatureTimer;
import app.game.core.App;
import app.game.core.FutureRewardSaver;
import app.game.core.GameConfig;
import com.badlogic.gdx.backends.android.AndroidPreferences;

/**
 * The daily bonus card game is offered from level GameConfig.hintDelay once the next-reward timer
 * that the last claim stored (FutureRewardSaver, FUTURE_REWARD_TICK) has run out; before the
 * first claim there is no timer and the bonus is offered.
 */
public class DailyBonus {
    public static boolean isAvailable() {
        if (App.getCurrentPlayer().getLevel() < GameConfig.hintDelay)
            return false;
        FutureRewardSaver saver = FutureRewardSaver.getInstance();
        if (saver.nextRewardTick == null) {
            String tick = ((AndroidPreferences) App.getSettings()).getString("FUTURE_REWARD_TICK", null);
            if (tick == null)
                return true;
            saver.nextRewardTick = SignatureTimer.parse(tick);
        }
        return saver.nextRewardTick.isExpired(App.instance.tickGcTimer(1000L));
    }
}

/*
 * Restarts play on a fresh MainTutorialScreen. It clears session and effect state, loads the new
 * screen, resets GameApp and swaps the game's screen, then queues crown rewards and animates the
 * StartLevelPopup's level bar. RestartGameAction schedules it on the loading screen when a restart
 * begins from the main screen.
 */
package app.popup;

import app.game.core.CrownRushManager;
import app.game.core.GameApp;
import app.game.level.LevelScreen;
import app.game.level.MainTutorialScreen;
import app.game.state.EffectManager;
import app.game.state.GameSession;
import app.state.GameStats;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.MathUtils;

public final class ResetAndRestartAction implements Runnable {
    public final StartLevelPopup popup;

    @Override
    public final void run() {
        StartLevelPopup popup = this.popup;
        GameSession.clear();
        GameSession.reset();
        EffectManager.clear();
        LevelScreen screen = new MainTutorialScreen();
        screen.load();
        GameApp.reset();
        Game game = GameApp.instance;
        Screen current = game.getScreen();
        // Game.setScreen only hides the old screen, so it is disposed here first, and only when
        // one is set.
        if (current != null) {
            current.dispose();
        }
        game.setScreen(screen);
        // Two rewards per crown: a fixed one and a random one of two kinds
        int crownCount = CrownRushManager.getInstance().getCrownCount();
        for (int i = 0; i < crownCount; i++) {
            GameStats.pendingRewards.add(9);
            // MathUtils.random(1) returns 0 or 1, so each crown adds 9 and then 2 or 3 with equal
            // odds; two crowns add four entries.
            GameStats.pendingRewards.add(MathUtils.random(1) == 1 ? 2 : 3);
        }
        popup.levelBar.animate();
    }

    public ResetAndRestartAction(StartLevelPopup startLevelPopup) {
        this.popup = startLevelPopup;
    }
}

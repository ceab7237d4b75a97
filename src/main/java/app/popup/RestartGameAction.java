/*
 * Restarts the current level from a StartLevelPopup. It reloads the player's current world and
 * level and resets level stats, then either hands off to ResetAndRestartAction through the loading
 * screen or resets the game screen in place.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import app.game.state.EffectManager;
import app.popup.reward.PopupManager;
import app.state.GameStats;
import app.world.level.LevelState;
import screen.loading.LoadingScreen;

public final class RestartGameAction implements Runnable {
    public final StartLevelPopup popup;

    @Override
    public final void run() {
        StartLevelPopup popup = this.popup;
        // Runs before either branch, so both paths start from the reloaded level.
        LevelState.loadLevel(GameApp.getCurrentPlayer().currentWorld.name, GameApp.getCurrentPlayer().levelInWorld);
        GameStats.resetLevel();
        // From the main screen the restart goes through the loading screen
        if (GameApp.instance.getScreen() == MainScreen.instance) {
            LoadingScreen.instance.schedule(new ResetAndRestartAction(popup));
        } else {
            // In-game path: clear effects, reset the board, close the popup and animate its level
            // bar.
            EffectManager.clear();
            GameScreen.instance.reset();
            PopupManager.getInstance().closeSpecific(popup);
            popup.levelBar.animate();
        }
    }

    public RestartGameAction(StartLevelPopup startLevelPopup) {
        this.popup = startLevelPopup;
    }
}

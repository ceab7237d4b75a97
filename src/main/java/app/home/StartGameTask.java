/*
 * Shared Runnable that starts a level from the home screen. It sets the "flag.first.advance"
 * player flag, clears and fades out the tutorial layer, gets the LivesManager instance, and resets
 * GameTaskScheduler. It then sets the current level to the player's level and only then pushes a
 * StartLevelPopup, so the popup opens with the level already chosen.
 */
package app.home;

import app.game.core.GameApp;
import app.game.core.LivesManager;
import app.game.level.MainScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.StartLevelPopup;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.graphics.Color;

public final class StartGameTask implements Runnable {
    public static final StartGameTask instance = new StartGameTask();

    @Override
    public final void run() {
        Color labelColor = PlayButton.labelFont;
        GameApp.getCurrentPlayer().setFlag("flag.first.advance", true);
        MainScreen.instance.tutorialLayer.clear();
        MainScreen.instance.tutorialLayer.fadeOut();
        LivesManager.getInstance();
        GameTaskScheduler.reset();
        GameApp.getCurrentPlayer().setCurrentLevel(GameApp.getCurrentPlayer().getLevel());
        PopupManager.getInstance().pushPopup(new StartLevelPopup());
    }
}

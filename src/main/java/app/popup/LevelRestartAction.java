/*
 * Runs when a level is restarted from the lose popup. It sends a "level_restart" event to Firebase
 * and GA, with score, moves, time, level type and start limit only in Arcade mode. It then closes
 * the popup and runs a SessionStopTask, first through a RewardBoosterPopup when the life-regen
 * timer is in state 1 or 2.
 */
package app.popup;

import app.board.GameMode;
import app.game.core.GameApp;
import app.game.core.LivesManager;
import app.game.rewards.LifeRegenTimer;
import app.popup.reward.PopupManager;
import app.popup.reward.RewardBoosterPopup;
import app.state.GameStats;
import app.util.Utils;
import app.world.level.LevelState;
import java.util.HashMap;

public final class LevelRestartAction implements Runnable {
    public final LosePopup levelScreen;

    @Override
    public final void run() {
        LosePopup levelScreen = this.levelScreen;
        LivesManager.getInstance();
        HashMap data = new HashMap<>();
        // Outside Arcade mode the map stays empty and the event is sent with no fields.
        if (GameApp.sharedState.mode == GameMode.Arcade) {
            data.put("Score", Utils.createBuilderFrom("").append(GameStats.distance).toString());
            data.put("LeftMoves", "" + GameStats.startLevel);
            data.put("LeftTime", "" + GameStats.speed);
            data.put("LevelType", "" + LevelState.instance.levelData.name());
            data.put("StartLimit", "" + LevelState.instance.boardRows);
        }

        GameApp.instance.sendFirebaseEvent("level_restart", data);
        GameApp.instance.sendGaEvent("level_restart");
        // The lose popup is closed before either path below, so the booster popup or the stop task
        // never appears over it.
        PopupManager.getInstance().closeSpecific(levelScreen);
        LifeRegenTimer lifeRegenTimer = LifeRegenTimer.getInstance();
        final SessionStopTask sessionStopTask = new SessionStopTask(levelScreen);
        int lifeRegenTimerState = lifeRegenTimer.state;
        // States 1 and 2 give the task to RewardBoosterPopup to run later; any other state runs it
        // here.
        if (lifeRegenTimerState != 1 && lifeRegenTimerState != 2) {
            sessionStopTask.run();
        } else {
            PopupManager.getInstance().pushPopup(new RewardBoosterPopup(sessionStopTask));
        }
    }

    public LevelRestartAction(LosePopup levelScreen) {
        this.levelScreen = levelScreen;
    }
}

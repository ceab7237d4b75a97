/*
 * Starts the level-complete flow once. It stops the board cursor and clears the HUD. It shows the
 * victory panel with the computed tier, using a BoostGuideStep as the callback. It then sends a
 * "level_complete" analytics event.
 */
package app.game.level;

import effects.render.EffectHelper;

import d.e.a.a.actor.victory.RewardPresenter;
import app.game.core.GameApp;
import app.state.GameStats;
import app.util.Utils;

import java.util.HashMap;

public final class LevelCompleteTrigger implements Runnable {
    public final LevelScreen owner;

    @Override
    public final void run() {
        LevelScreen s = this.owner;
        // Only phase 0 passes. Moving to phase 3 at once means a repeat run of this task does
        // nothing.
        if (s.phase == 0) {
            s.phase = 3;
            s.board.cursor.cancel();
            s.board.hud.clear();
            RewardPresenter rewardPresenter = s.panelHost;
            int tier = s.computeReward();
            BoostGuideStep callback = new BoostGuideStep(s);
            // The victory actor is added to the presenter's stage before it is shown.
            rewardPresenter.stage.addActor(rewardPresenter.victory);

            rewardPresenter.victory.showWithCallback(tier, callback);
            HashMap<String, Object> data = new HashMap();
            StringBuilder scoreToS = Utils.createBuilderFrom("");
            scoreToS.append(GameStats.distance);
            data.put("Score", scoreToS.toString());
            // The values are sent as strings. "stars" is the tier that EffectHelper derives from
            // GameStats.distance.
            data.put("LeftMoves", "" + GameStats.startLevel);
            data.put("stars", "" + EffectHelper.tierOf(GameStats.distance));
            GameApp.instance.sendFirebaseEvent("level_complete", data);
        }
    }

    public LevelCompleteTrigger(LevelScreen owner) {
        this.owner = owner;
    }
}

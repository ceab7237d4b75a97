/*
 * Reward callback that spends the reward through useMove and then reloads the game screen's
 * assets, in that order.
 */
package app.game.level;

import d.e.a.a.actor.victory.RewardPresenter;

public class ResultHandler implements RewardPresenter.RewardCallback {
    public final GameScreen host;

    @Override
    public final void onReward(int reward) {
        GameScreen host = this.host;
        host.useMove(reward);
        host.loadAssets();
    }

    public ResultHandler(GameScreen host) {
        this.host = host;
    }
}

/*
 * Reward callback that ignores the reward value and only reloads the game screen's assets.
 */
package app.game.level;

import d.e.a.a.actor.victory.RewardPresenter;

public final class LayoutRefresh implements RewardPresenter.RewardCallback {
    public final GameScreen host;

    @Override
    public final void onReward(int reward) {
        host.loadAssets();
    }

    public LayoutRefresh(GameScreen host) {
        this.host = host;
    }
}

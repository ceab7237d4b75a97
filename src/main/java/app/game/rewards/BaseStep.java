/*
 * Default Step with no-op act and reset; finish returns this instance to the libGDX pool.
 */
package app.game.rewards;

import com.badlogic.gdx.utils.Pools;

public abstract class BaseStep
implements Step {
    @Override
    public void act(float delta) {
    }

    @Override
    public void finish() {
        Pools.free(this);
    }

    @Override
    public void reset() {
    }
}

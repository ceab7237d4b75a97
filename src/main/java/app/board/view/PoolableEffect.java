/*
 * Base for per-tile effects: sameKind needs both effects non-null and isSameAs true, which the
 * base never returns, and release() frees into a shared pool of up to 64.
 */
package app.board.view;

import com.badlogic.gdx.utils.Pools;

public abstract class PoolableEffect {

    public Tile tile;
    public void update(float delta) {}

    public static boolean sameKind(PoolableEffect one, PoolableEffect two) {
        return one != null && two != null && one.isSameAs(two);
    }

    public boolean isSameAs(PoolableEffect effect) {
        return false;
    }

    public void release() {
        Pools.get(PoolableEffect.class, 64).free(this);
    }
}

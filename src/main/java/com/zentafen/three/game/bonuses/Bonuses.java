/*
 * Grants a bonus of the given kind through a pooled instance, freed right after grant.
 */
package com.zentafen.three.game.bonuses;

import com.badlogic.gdx.utils.Pools;

/** Grants bonuses by kind. */
public final class Bonuses {
    public static <T extends Bonus> void grant(Class<T> kind) {
        T bonus = Pools.obtain(kind);
        bonus.grant();
        Pools.free(bonus);
    }
}

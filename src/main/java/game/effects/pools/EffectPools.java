package game.effects.pools;

import app.game.core.GameConfig;
import d.b.a.q.q.r;
import d.b.a.q.q.s;
import d.b.a.v.a;

public class EffectPools {
    public static a<? extends s> dustPool, sparkPool, smokePool, glowPool, flashPool, ringPool;

    /**
     * Each array has one slot per grid column minus one, so indices run from 0 to gridColumns - 2.
     */
    public static a<? extends s>[] smokePoolsBySize = new a[GameConfig.gridColumns - 1];
    public static a<? extends s>[] sparkPoolsBySize = new a[GameConfig.gridColumns - 1];

    public static r atlas;
}

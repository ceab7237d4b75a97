/*
 * Static holder for effect texture regions and their atlas; each per-size array has gridColumns
 * minus one slots, all null until assigned.
 */
package game.effects.pools;

import app.game.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class EffectPools {
    public static Array<? extends TextureRegion> dustPool, sparkPool, smokePool, glowPool, flashPool, ringPool;

    public static Array<? extends TextureRegion>[] smokePoolsBySize = new Array[GameConfig.gridColumns - 1];
    public static Array<? extends TextureRegion>[] sparkPoolsBySize = new Array[GameConfig.gridColumns - 1];

    public static TextureAtlas atlas;
}

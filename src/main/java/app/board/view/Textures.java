/*
 * Static holder of tile sprites, region arrays and animations that other code reads through its
 * fields and spriteFor. Every field starts out null or as an array of null entries, and spriteFor
 * only picks among the three sprites slots.
 */
package app.board.view;

import app.game.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Shared texture regions, region arrays and animations for board tiles.
 */
public class Textures {

    public static TextureRegion sparkSprite;
    public static TextureRegion bombSprite;
    public static TextureRegion starSprite;
    public static TextureRegion flashSprite;
    public static TextureRegion glowSprite;
    public static TextureRegion ringSprite;
    public static TextureRegion crackSprite;
    public static TextureRegion shardSprite;
    public static TextureRegion dustSprite;
    public static TextureRegion pulseSprite;

    public static Array<? extends TextureRegion> shockwavePool;
    public static Array<? extends TextureRegion> fadePool;
    public static Array<? extends TextureRegion> bumpPool;
    public static Array<? extends TextureRegion> ringPool;
    public static Array<? extends TextureRegion> dustPool;

    /**
     * Indexed 0 to 2 by spriteFor.
     */
    public static TextureRegion[] sprites = new TextureRegion[3];
    /**
     * pools and tileRegions each hold one entry fewer than GameConfig.gridColumns.
     */
    public static Array<? extends TextureRegion>[] pools = new Array[GameConfig.gridColumns - 1];
    public static TextureRegion[] tileRegions = new TextureRegion[GameConfig.gridColumns - 1];
    public static TextureRegion[] iconSprites = new TextureRegion[3];
    public static Animation[] animations = new Animation[3];

    /**
     * Maps a kind to a sprite slot: kinds 1 and 4 give index 1, kind 6 gives index 2, and kind 2
     * or any other kind gives index 0. Example: kind 3 returns sprites[0]. Returns null while the
     * chosen slot is unset.
     */
    public static TextureRegion spriteFor(int kind) {
        switch(kind) {
            case 1:
                return sprites[1];
            case 2:
                return sprites[0];
            case 4:
                return sprites[1];
            case 6:
                return sprites[2];
            default:
                return sprites[0];
        }
    }
}

/*
 * Static holders for booster animations, textures and scale, read directly by the powerup classes
 * and assigned before use.
 */
package app.powerup;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Assets {
    public static Animation hammerAnimation;
    public static Animation arrowAnimation;
    public static Array<? extends TextureRegion> explosionFrames;
    public static TextureRegion rocketTexture;
    public static float scale;
}

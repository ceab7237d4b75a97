/*
 * Three shared animations; BoardLayout picks one by run length minus three.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
    public static Animation<? extends TextureRegion>[] textures = new Animation[3];
}

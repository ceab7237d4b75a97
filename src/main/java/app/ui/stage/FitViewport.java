/*
 * Sizes the world so that the configured game area stays fully visible, and stretches the world
 * along whichever screen side is relatively longer. The constructor chooses the world size and a
 * Scaling once, from the screen's aspect ratio. update then scales that world to the window and
 * centres it. Gdx.graphics is cast to AndroidGraphics, so construction requires the Android
 * backend.
 */
package app.ui.stage;

import app.game.core.GameConfig;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.LinkedList;

public class FitViewport extends Viewport {

    public Scaling scaling;

    public FitViewport() {
        AndroidGraphics screen = (AndroidGraphics) Gdx.graphics;
        float baseRatio = (float) screen.getHeight() / screen.getWidth();
        // gameHeight is read from GameConfig.screenWidth and gameWidth from
        // GameConfig.screenHeight, and both branches use them in that order.
        float gameHeight = GameConfig.screenWidth;
        float gameWidth = GameConfig.screenHeight;

        // With screenWidth 800, screenHeight 480 and a 1080x2160 screen, the ratio 2 is at least
        // 800/480, so the world is 480 wide and 2 × 480 = 960 high. A 1080x1440 screen has ratio
        // 1.33, so the else branch gives a world 800 high and 1080/1440 × 800 = 600 wide.
        if (baseRatio >= gameHeight / gameWidth) {
            LinkedList<Float> pool = DrawUtils.pool;
            AndroidGraphics current = (AndroidGraphics) Gdx.graphics;
            float worldHeight = (float) current.getHeight() / current.getWidth() * gameWidth;
            setWorldWidth(gameWidth);
            setWorldHeight(worldHeight);
            scaling = Scaling.fillX;
            int screenWidth = ((AndroidGraphics) Gdx.graphics).getWidth();
            float configWidth = GameConfig.screenWidth;
        } else {
            LinkedList<Float> pool = DrawUtils.pool;
            float configHeight = GameConfig.screenWidth;
            AndroidGraphics current = (AndroidGraphics) Gdx.graphics;
            float worldWidth = (float) current.getWidth() / current.getHeight() * configHeight;
            float worldHeight = GameConfig.screenWidth;
            setWorldWidth(worldWidth);
            setWorldHeight(worldHeight);
            scaling = Scaling.fillY;
            int screenHeight = ((AndroidGraphics) Gdx.graphics).getHeight();
            float configHeightAgain = GameConfig.screenHeight;
        }

        setCamera(new OrthographicCamera());
    }

    @Override
    public void update(int offsetX, int offsetY, boolean mfe) {
        // Because the world has the screen's aspect ratio, fillX or fillY usually yields the whole
        // window. For example, a 480x960 world in a 1080x2160 window scales to 1080x2160, and both
        // offsets are 0.
        Vector2 hitBox = scaling.apply(getWorldWidth(), getWorldHeight(), offsetX, offsetY);
        int dw = Math.round(hitBox.x);
        int dh = Math.round(hitBox.y);
        // Half of the leftover space on each side centres the world. The offset becomes negative
        // when the scaled size is larger than the window.
        int px = (offsetX - dw) / 2;
        int py = (offsetY - dh) / 2;
        setScreenX(px);
        setScreenY(py);
        setScreenWidth(dw);
        setScreenHeight(dh);
        // Viewport.apply sets the GL viewport and updates the camera, and centres the camera when
        // mfe is true.
        apply(mfe);
    }
}

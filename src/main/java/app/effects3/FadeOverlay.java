/*
 * A black dimmer covering the screen, whose strength is actor alpha times opacity (0.7 by
 * default). fadeIn and fadeOut clear running actions and animate the actor alpha, and fadeOut also
 * hides the overlay when done. draw stretches the darkBack region far past the stage and offsets
 * it by the board position, so the dark area extends well beyond the stage in both directions.
 * begin, mask and end form a separate path that pauses the sprite batch and fills rectangles
 * through the ShapeRenderer calls on musicManager. Callers must pair begin with end.
 */
package app.effects3;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.level.BaseScreen;
import app.game.level.GameScreen;
import app.effects.GameBoard;

public class FadeOverlay extends Group {
    public TextureRegion darkBack;
    /**
     * Multiplier applied to the actor alpha. setOpacity stores it as given, with no range check.
     */
    private float opacity;

    public FadeOverlay() {
        this(0.7f);
    }

    public FadeOverlay(float alpha) {
        setOpacity(alpha);
        setColor(Color.BLACK);
    }

    public void setDarkRegion(TextureRegion region) {
        darkBack = region;
    }

    public void setOpacity(float percent) {
        opacity = percent;
    }

    public void fadeIn() {
        fadeIn(0.2f);
    }

    public void fadeIn(float duration) {
        clearActions();
        setVisible(true);
        // Alpha starts at 0, so the fade always runs from fully transparent, even when it cuts
        // into a running fadeOut.
        getColor().a = 0.0f;
        addAction(Actions.fadeIn(duration));
    }

    public void fadeIn(float duration, Runnable runnable) {
        clearActions();
        setVisible(true);
        getColor().a = 0.0f;
        // The runnable runs only after the fade completes. A null runnable fails at that point,
        // not here.
        addAction(Actions.sequence(Actions.fadeIn(duration), Actions.run(() -> runnable.run())));
    }

    public void fadeOut() {
        fadeOut(0.5f);
    }

    public void fadeOut(float duration) {
        clearActions();
        // The hide step runs after the fade. The overlay therefore becomes invisible, and is
        // skipped when the group draws, only once alpha reaches 0.
        AlphaAction fadeOut = Actions.fadeOut(duration);
        VisibleAction hide = Actions.action(VisibleAction.class);
        hide.setVisible(false);
        addAction(Actions.sequence(fadeOut, hide));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Nothing is drawn until setDarkRegion supplies a region, nor while alpha is 0.
        if (getColor().a > 0.0f && darkBack != null) {
            float w = GameScreen.instance.getStage().getWidth();
            float h = GameScreen.instance.getStage().getHeight();
            // Keeps the whole packed batch color to put back afterwards, so later actors don't
            // inherit the black tint.
            float batchAlpha = batch.getPackedColor();
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * opacity);
            // Example: stage 800×480, board at (0,0), screenHeight 100, screenWidth 200. That
            // gives x -900, y -680, width 1900 and height 1560, far larger than the stage on every
            // side.
            float x = (-w) - GameBoard.getInstance().getX();
            float y = (-h) - GameBoard.getInstance().getY();
            x -= GameConfig.screenHeight;
            y -= GameConfig.screenWidth;
            w = (w * 2.0f) + (GameConfig.screenHeight * 3.0f);
            h = (h * 2.0f) + (GameConfig.screenWidth * 3.0f);
            batch.draw(darkBack, x, y, w, h);
            batch.setPackedColor(batchAlpha);
        }
    }

    /**
     * The sprite batch is ended here and restarted by end, so shapes and sprites never draw at
     * once. The cast requires the current screen to be a BaseScreen.
     */
    public void begin(Batch spriteBatch, float parentAlpha) {
        spriteBatch.end();
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GameApp.instance.musicManager.setProjectionMatrix(((BaseScreen) GameApp.instance.getScreen()).getStage().getViewport().getCamera().combined);
        GameApp.instance.musicManager.begin(ShapeRenderer.ShapeType.Filled);
        Color c = getColor();
        // The shape alpha includes parentAlpha, whereas draw uses only actor alpha times opacity.
        GameApp.instance.musicManager.setColor(c.r, c.g, c.b, (c.a * parentAlpha) * opacity);
    }

    public void end(Batch spriteBatch) {
        GameApp.instance.musicManager.end();
        GLES20.glDisable(3042);
        spriteBatch.begin();
    }

    public void mask(float x, float y, float w, float h) {
        // Fills a rectangle in the color set by begin, so it must be called between begin and end.
        GameApp.instance.musicManager.rect(x, y, w, h);
    }
}

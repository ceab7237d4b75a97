package app.effects3;

import android.opengl.GLES20;

import d.b.a.q.q.b;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.level.BaseScreen;
import app.game.level.GameScreen;
import app.effects.GameBoard;

public class FadeOverlay extends d.b.a.u.a.e_2 {
    public d.b.a.q.q.s darkBack;
    private float opacity;

    public FadeOverlay() {
        // Opacity 0.7 multiplies the color alpha when drawing.
        this(0.7f);
    }

    public FadeOverlay(float alpha) {
        setOpacity(alpha);
        setColor(d.b.a.q.a.i);
    }

    public void setDarkRegion(d.b.a.q.q.s region) {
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
        // Starts from transparent so every fade-in begins at zero alpha.
        getColor().d_4 = 0.0f;
        addAction(c.g.b.b.h0(duration));
    }

    public void fadeIn(float duration, Runnable runnable) {
        clearActions();
        setVisible(true);
        getColor().d_4 = 0.0f;
        addAction(c.g.b.b.l1(c.g.b.b.h0(duration), c.g.b.b.i1(() -> runnable.run())));
    }

    public void fadeOut() {
        fadeOut(0.5f);
    }

    public void fadeOut(float duration) {
        clearActions();
        d.b.a.u.a.k.a fadeOut = c.g.b.b.i0(duration);
        d.b.a.u.a.k.s hide = c.g.b.b.g(d.b.a.u.a.k.s.class);
        hide.d = false;
        addAction(c.g.b.b.l1(fadeOut, hide));
    }

    @Override
    public void draw(b batch, float parentAlpha) {
        // Draws nothing while fully transparent or until setDarkRegion supplies a region.
        if (getColor().d_4 > 0.0f && darkBack != null) {
            float w = GameScreen.instance.getStage().g0();
            float h = GameScreen.instance.getStage().h0();
            float batchAlpha = batch.D();
            d.b.a.q.a c = getColor();
            batch.K(c.a_5, c.b_3, c.c_4, c.d_4 * opacity);
            // Covers twice the stage plus margins, shifted against the board position. Example:
            // stage 100x50, screenHeight 10, screenWidth 20, board at 0,0 gives x=-110, y=-70,
            // w=230, h=160.
            float x = (-w) - GameBoard.getInstance().getX();
            float y = (-h) - GameBoard.getInstance().getY();
            x -= GameConfig.screenHeight;
            y -= GameConfig.screenWidth;
            w = (w * 2.0f) + (GameConfig.screenHeight * 3.0f);
            h = (h * 2.0f) + (GameConfig.screenWidth * 3.0f);
            batch.v(darkBack, x, y, w, h);
            // Puts back the value read from batch.D() before tinting.
            batch.C(batchAlpha);
        }
    }

    /**
     * Ends the sprite batch and turns on GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA for
     * filled shapes; end must follow to disable blending and restart the batch.
     */
    public void begin(b spriteBatch, float parentAlpha) {
        spriteBatch.d();
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        GameApp.instance.musicManager.S(((BaseScreen) GameApp.instance.currentScreen).getStage().a_5.a.f);
        GameApp.instance.musicManager.g(d.b.a.q.s.r.a.Filled);
        d.b.a.q.a c = getColor();
        GameApp.instance.musicManager.K(c.a_5, c.b_3, c.c_4, (c.d_4 * parentAlpha) * opacity);
    }

    public void end(b spriteBatch) {
        GameApp.instance.musicManager.d();
        GLES20.glDisable(3042);
        spriteBatch.begin();
    }

    /**
     * Only valid between begin and end.
     */
    public void mask(float x, float y, float w, float h) {
        GameApp.instance.musicManager.j(x, y, w, h);
    }
}

package app.ui.stage;

import app.game.core.GameConfig;
import app.ui.util.DrawUtils;
import d.b.a.o.a.k;
import d.b.a.q.h;
import d.b.a.s.n;
import d.b.a.v.b0;
import d.b.a.v.o0.b;

import java.util.LinkedList;

public class FitViewport extends b {

    public b0 scaling;

    public FitViewport() {
        k screen = (k) c.g.b.b.n;
        float baseRatio = (float) screen.c_4 / screen.b_3;
        float gameHeight = GameConfig.screenHeight;
        float gameWidth = GameConfig.screenWidth;

        // A screen relatively taller than the game keeps the configured width and stretches the
        // height. For example, 1080x2400 against 480x800 gives a world of 480x1066.7.
        if (baseRatio >= gameHeight / gameWidth) {
            LinkedList<Float> pool = DrawUtils.pool;
            k current = (k) c.g.b.b.n;
            float worldHeight = (float) current.c_4 / current.b_3 * gameWidth;
            b_3 = gameWidth;
            c_4 = worldHeight;
            scaling = b0.fillX;
            int screenWidth = ((k) c.g.b.b.n).b_3;
            float configWidth = GameConfig.screenWidth;
        } else {
            LinkedList<Float> pool = DrawUtils.pool;
            float configHeight = GameConfig.screenHeight;
            k current = (k) c.g.b.b.n;
            float worldWidth = (float) current.b_3 / current.c_4 * configHeight;
            float worldHeight = GameConfig.screenHeight;
            b_3 = worldWidth;
            c_4 = worldHeight;
            scaling = b0.fillY;
            int screenHeight = ((k) c.g.b.b.n).c_4;
            float configHeightAgain = GameConfig.screenHeight;
        }

        a = new h();
    }

    @Override
    public void b(int offsetX, int offsetY, boolean mfe) {
        scaling.a(b_3, c_4, offsetX, offsetY);
        n hitBox = b0.i;
        int dw = Math.round(hitBox.a_5);
        int dh = Math.round(hitBox.b);
        // Leftover space is split evenly. Integer division drops an odd pixel.
        int px = (offsetX - dw) / 2;
        int py = (offsetY - dh) / 2;
        d_4 = px;
        e = py;
        f = dw;
        g = dh;
        a(mfe);
    }
}

package app.effects3;

import d.b.a.q.q.b;
import app.game.core.GameApp;

public class BlendedLabel extends d.b.a.u.a.l.g_2 {
    public BlendedLabel(CharSequence text, d.b.a.q.q.c_2 font, d.b.a.q.a color) {
        super(text, new d.b.a.u.a.l.g_2.a(font, color));
    }

    @Override
    public void draw(b batch, float parentAlpha) {
        // Applies the effect cache only around this label's text, then clears it.
        batch.h(GameApp.instance.effectCache);
        super.draw(batch, parentAlpha);
        batch.h(null);
    }
}

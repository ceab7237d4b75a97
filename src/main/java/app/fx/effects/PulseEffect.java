package app.fx.effects;

import app.board.view.Tile;
import effects.render.EffectHelper;
import app.effects2.EffectGroup;
import app.game.state.GameSession;
import app.game.state.SoundEffects;
import d.b.a.q.q.i;
import d.b.a.s.g_2;
import d.b.a.u.a.k.p;

/**
 * Plays a count-dependent sound at the tile, then adds a pooled effect and a glow image there.
 */
public final class PulseEffect implements Runnable {
    public final EntityLayer layer;
    public final int count;
    public final Tile tile;

    public PulseEffect(EntityLayer l, int n, Tile t) {
        layer = l;
        count = n;
        tile = t;
    }

    @Override
    public final void run() {
        EffectGroup group = this.layer;
        int count = this.count;
        d.b.a.u.a.b tile = this.tile;
        // Counts 1 to 3 map to sound ids 97 to 99; larger counts reuse 99 at a higher pitch.
        int soundId = count + 97 - 1;
        if (soundId <= 99) {
            SoundEffects.playSound(g_2.d(soundId, 97, 99));
        } else {
            // Pitch rises 0.05 per count above 3, e.g. count 5 plays at 1.10.
            count -= 3;
            SoundEffects.playSoundAtPitch(99, count * 0.05F + 1.0F);
        }
        i.a effect = (i.a) EffectHelper.effectPool.obtain();
        effect.E(tile.getX(1), tile.getY(1));
        effect.w(true);
        group.addEffect(effect);
        d.b.a.u.a.b glow = new d.b.a.u.a.l.d_2(GameSession.atlas.i("glowing_circle"));
        glow.setOrigin(1);
        glow.setScale(0.1F);
        glow.setPosition(tile.getX(1), tile.getY(1), 1);
        d.b.a.s.f_2 interpolation = d.b.a.s.f_2.m;
        p scaleUp = c.g.b.b.k1(1.4F, 1.4F, 1.0F, interpolation);
        d.b.a.u.a.k.a fadeOut = c.g.b.b.g(d.b.a.u.a.k.a.class);
        fadeOut.j = 0.0F;
        fadeOut.d_4 = 0.8F;
        fadeOut.f = interpolation;
        glow.addAction(c.g.b.b.l1(c.g.b.b.X0(scaleUp, c.g.b.b.e0(0.2F, fadeOut)), c.g.b.b.f1()));
        group.effectLayer.addActor(glow);
    }
}

package app.effects3;

import d.b.a.q.q.b;
import d.b.a.v.y;
import d.e.a.a.e1.particle.ParticleState;

public class PooledEffectGroup extends d.b.a.u.a.e_2 {
    public d.b.a.v.a<ParticleState> entries = new d.b.a.v.a<>();

    public PooledEffectGroup() {
        setTouchable(d.b.a.u.a.j.disabled);
        setTransform(false);
    }

    @Override
    public void clear() {
        super.clear();
        // Each sprite is freed through its owner before the list is emptied.
        for (int i = this.entries.b-1; i >= 0; i--) {
            ParticleState entry = this.entries.get(i);
            d.b.a.q.q.i.a sprite = entry.spriteRef;
            sprite.this$0.free(sprite);
            y.a(entry);
        }
        this.entries.clear();
    }

    @Override
    public void draw(b batch, float parentAlpha) {
        applyTransform(batch, computeTransform());
        // Iterates backwards so removing index i does not skip an entry.
        for (int i = this.entries.b-1; i >= 0; i--) {
            ParticleState entry = this.entries.get(i);
            d.b.a.u.a.b sourceImage = entry.image;
            // Sprites follow their source image, offset by velocityX and velocityY, only while it
            // is visible; otherwise they stay where they were.
            if (sourceImage != null && sourceImage.isVisible()) {
                entry.spriteRef.E(entry.image.getX() + entry.velocityX, entry.image.getY() + entry.velocityY);
            }
            entry.spriteRef.g(batch, ((d.b.a.o.a.k) c.g.b.b.n).b());
            // Finished effects are freed and removed in the same pass.
            if (entry.spriteRef.i()) {
                d.b.a.q.q.i.a sprite = entry.spriteRef;
                sprite.this$0.free(sprite);
                y.a(entry);
                this.entries.q(i);
            }
        }
        // Children are drawn with the (770, 771) pair whatever the effects left set.
        batch.r(770, 771);
        drawChildren(batch, parentAlpha);
        resetTransform(batch);
    }

    public void addEffect(d.b.a.q.q.i.a sprite, d.b.a.u.a.b image, float velocityX, float velocityY) {
        sprite.x(false);
        ParticleState entry = (ParticleState) y.c(ParticleState.class, 64).obtain();
        entry.spriteRef = sprite;
        entry.image = image;
        entry.velocityX = velocityX;
        entry.velocityY = velocityY;
        this.entries.b(entry);
    }
}

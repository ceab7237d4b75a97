package d.e.a.a.e1.particle;

import d.b.a.q.q.i;
import d.b.a.v.x;

/**
 * Pooled state pairing a particle effect with an actor and a velocity.
 */
public class ParticleState implements x.a {

    public i.a spriteRef;
    public d.b.a.u.a.b image;

    public float velocityX;
    public float velocityY;

    @Override
    public void reset() {
        spriteRef = null;
        image = null;

        velocityX = velocityY = 0;
    }
}

package d.e.a.a.e1.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * Pooled state pairing a particle effect with an actor and a velocity.
 */
public class ParticleState implements Pool.Poolable {

    public ParticleEffectPool.PooledEffect spriteRef;
    public Actor image;

    public float velocityX;
    public float velocityY;

    @Override
    public void reset() {
        spriteRef = null;
        image = null;

        velocityX = velocityY = 0;
    }
}

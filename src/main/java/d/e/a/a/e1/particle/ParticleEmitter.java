/*
 * Scene2d group that advances, draws and recycles a set of pooled Particle objects. It removes and
 * frees itself once the set is empty, unless keepAlive is set. Particles go back to their pool as
 * soon as their opacity reaches 0, and reset frees any still held.
 */
package d.e.a.a.e1.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Group that updates and draws a set of pooled particles.
 */
public class ParticleEmitter extends Group implements Pool.Poolable {

    public HashSet<Particle> particles;

    public boolean additive;
    public boolean useParentX;
    public boolean keepAlive;

    public ParticleEmitter() {
        this.additive = true;
        this.useParentX = false;
        this.keepAlive = false;
        this.particles = new HashSet<Particle>();

        setTransform(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        Iterator<Particle> iter = this.particles.iterator();

        while (iter.hasNext()) {
            Particle particle = iter.next();
            particle.act(delta);

            if (particle.opacity != 0.0f)
                continue;

            iter.remove();
            Pools.free(particle);
        }

        // A new emitter with no particles is freed on its first act, so particles must be added
        // before it acts, or keepAlive must be set.
        if (!this.keepAlive && this.particles.size() == 0) {
            this.remove();
            Pools.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // 770 and 1 are GL_SRC_ALPHA and GL_ONE, giving additive blending. Afterwards the function
        // is set to GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, whatever mode was in use before.
        if (this.additive)
            batch.setBlendFunction(770, 1);

        Iterator<Particle> iter = this.particles.iterator();
        while (iter.hasNext()) {
            Particle particle = iter.next();

            float offsetX = 0.0f;
            if (this.useParentX)
                offsetX = this.getX();

            float offsetY = 0.0f;
            // The same useParentX flag decides both offsets; without it, particle positions are
            // used directly as batch coordinates.
            if (this.useParentX)
                offsetY = this.getY();

            particle.draw(batch, offsetX, offsetY, parentAlpha);
        }

        if (this.additive)
            batch.setBlendFunction(770, 771);
    }

    @Override
    public void reset() {
        Iterator<Particle> iter = this.particles.iterator();
        // Every particle is freed to its pool before the set is cleared.
        while (iter.hasNext())
            Pools.free(iter.next());

        this.particles.clear();

        this.setX(0.0f);
        this.setY(0.0f);
        this.remove();

        this.additive = true;
        this.useParentX = false;
        this.keepAlive = false;
    }
}

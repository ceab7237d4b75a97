/*
 * Groups pooled particles under one scene2d actor: act steps each particle and hands faded ones
 * back to their pool, and draw renders the rest at the group's position. When act leaves the set
 * empty, the group detaches from its parent and frees itself to its pool. A group with no
 * particles added before its first act is therefore freed at once.
 */
package game.effects.particles;

import d.e.a.a.e1.particle.Particle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.HashSet;
import java.util.Iterator;

public class ParticleGroup extends Actor implements Pool.Poolable {
    public HashSet<Particle> particles = new HashSet();

    public boolean additive = false;

    @Override
    public void act(float delta) {
        super.act(delta);
        Iterator iterator = this.particles.iterator();

        while(iterator.hasNext()) {
            Particle particle = (Particle)iterator.next();
            particle.act(delta);
            // A particle is finished once either opacity or colorAlpha is 0.01 or less; removing
            // it through the iterator keeps the running loop valid.
            boolean del = particle.opacity <= 0.01F || particle.colorAlpha <= 0.01F;
            if(del) {
                iterator.remove();
                Pools.free(particle);
            }
        }

        if (this.particles.size() == 0) {
            this.remove();
            Pools.free(this);
        }
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        // The blend function is switched only around this group's particles, and the second pair
        // is set afterwards for the actors that follow.
        if (this.additive) {
            spriteBatch.setBlendFunction(770, 1);
        }

        for (Particle particle : this.particles) {
            particle.draw(spriteBatch, getX() + 0, getY() + 0, parentAlpha);
        }

        if (this.additive) {
            spriteBatch.setBlendFunction(770, 771);
        }
    }

    @Override
    public void reset() {
        // The pool calls this when the group is freed; it hands back any particles still held, so
        // a reused group starts empty at the origin with additive off.
        for (Particle t : this.particles) {
            Pools.free(t);
        }
        this.particles.clear();
        this.setX(0);
        this.setY(0);
        this.additive = false;
    }
}

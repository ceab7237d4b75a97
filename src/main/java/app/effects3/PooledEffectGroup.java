/*
 * Draws pooled particle effects that follow actors, then its ordinary children, with touch and
 * group transform turned off. Each entry is a pooled ParticleState pairing an effect with an
 * optional actor and an offset. draw moves each effect to its visible actor's position plus the
 * offset, advances and draws it, and frees both effect and entry once the effect completes. clear
 * frees all remaining entries the same way.
 */
package app.effects3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import d.e.a.a.e1.particle.ParticleState;

public class PooledEffectGroup extends Group {
    public Array<ParticleState> entries = new Array<>();

    public PooledEffectGroup() {
        setTouchable(Touchable.disabled);
        setTransform(false);
    }

    @Override
    public void clear() {
        super.clear();
        // Each effect goes back to its own pool and each ParticleState back to Pools before the
        // array is emptied.
        for (int i = this.entries.size-1; i >= 0; i--) {
            ParticleState entry = this.entries.get(i);
            PooledEffect sprite = entry.spriteRef;
            sprite.free();
            Pools.free(entry);
        }
        this.entries.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        applyTransform(batch, computeTransform());
        // Walking from the end lets removeIndex drop finished entries without skipping the next
        // one. It also draws the newest effect first, underneath older ones.
        for (int i = this.entries.size-1; i >= 0; i--) {
            ParticleState entry = this.entries.get(i);
            Actor sourceImage = entry.image;
            if (sourceImage != null && sourceImage.isVisible()) {
                // The stored velocityX and velocityY act as a fixed offset from the actor, not as
                // motion. A null or hidden actor leaves the effect where it last was.
                entry.spriteRef.setPosition(entry.image.getX() + entry.velocityX, entry.image.getY() + entry.velocityY);
            }
            // Effects advance by the frame delta inside draw, so they only progress while this
            // group is drawn.
            entry.spriteRef.draw(batch, ((AndroidGraphics) Gdx.graphics).getDeltaTime());
            if (entry.spriteRef.isComplete()) {
                PooledEffect sprite = entry.spriteRef;
                sprite.free();
                Pools.free(entry);
                this.entries.removeIndex(i);
            }
        }
        // Emitters were told not to clean up their blend function, so the group sets 770/771 once
        // here, before drawing the children.
        batch.setBlendFunction(770, 771);
        drawChildren(batch, parentAlpha);
        resetTransform(batch);
    }

    /** The name the barrel blocker (GemActor) uses for addEffect. */
    public void place(PooledEffect sprite, Actor image, float velocityX, float velocityY) {
        addEffect(sprite, image, velocityX, velocityY);
    }

    public void addEffect(PooledEffect sprite, Actor image, float velocityX, float velocityY) {
        // With cleanup off, the effect leaves its blend function set after drawing. draw resets it
        // once after all effects have drawn.
        sprite.setEmittersCleanUpBlendFunction(false);
        // The ParticleState pool keeps at most 64 freed objects. Obtaining more still works; the
        // extras just aren't retained when freed.
        ParticleState entry = (ParticleState) Pools.get(ParticleState.class, 64).obtain();
        entry.spriteRef = sprite;
        entry.image = image;
        entry.velocityX = velocityX;
        entry.velocityY = velocityY;
        this.entries.add(entry);
    }
}

/*
 * Rains confetti over a layout rectangle using a ParticleEmitter with one RainSpawner. The
 * constructor sets the spawn ranges, colors and the confetti texture. draw both moves and renders
 * every live particle each frame and then lets the spawner emit more, so the effect advances only
 * while the actor is drawn. clear hands every live particle back to its pool.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.config.ParticleEmitter;
import app.game.core.App;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pools;

public class Confetti extends SimpleActor
{
    public ParticleEmitter emitter;

    public Confetti(Rectangle layout) {
        // Touch is disabled so the confetti never takes input meant for actors beneath it.
        setTouchable(Touchable.disabled);
        setTransform(false);
        Color[] particleColors = new Color[]{Color.SKY, Color.CYAN, Color.RED, Color.MAGENTA};
        Texture particleTexture = App.getTexture("confetti");
        particleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        TextureRegion[] particleRegions = new TextureRegion[]{
                new TextureRegion(particleTexture),
        };

        ParticleEmitter.RainConfig rainConfig = new ParticleEmitter.RainConfig();
        rainConfig.minX = 1f*10.0f;
        rainConfig.maxX = 1f*20.0f;
        rainConfig.minY = 0.2f;
        rainConfig.maxY = 0.8f;
        rainConfig.minVelocityX = -360.0f;
        rainConfig.maxVelocityX = 360.0f;
        rainConfig.minVelocityY = -10.0f;
        rainConfig.maxVelocityY = -4.0f;
        rainConfig.minScale = -5.0f;
        rainConfig.maxScale = 5.0f;
        rainConfig.colors = particleColors;
        rainConfig.regions = particleRegions;
        ParticleEmitter.ParticleSpawner[] particleSpawners = new ParticleEmitter.ParticleSpawner[]{
                new ParticleEmitter.RainSpawner(rainConfig, layout, 100),
        };
        emitter = new ParticleEmitter(particleSpawners);
    }

    @Override
    public void clear() {
        // Returns every live particle to its pool
        for (int i = 0; i < emitter.spawners.size; i++) {
            ParticleEmitter.ParticleSpawner spawner = (ParticleEmitter.ParticleSpawner) emitter.spawners.get(i);
            int index = spawner.particles.size;
            // Walking backwards means removeIndex never shifts entries that are still to be
            // visited.
            while (--index >= 0) {
                Pools.free((ParticleEmitter.Particle) spawner.particles.removeIndex(index));
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch color is saved so it can be restored after the per-particle tints.
        float colorBits = batch.getPackedColor();
        batch.setColor(getColor());
        float delta = Gdx.graphics.getDeltaTime();
        for (int i = 0; i < emitter.spawners.size; i++) {
            ParticleEmitter.ParticleSpawner spawner = (ParticleEmitter.ParticleSpawner) emitter.spawners.get(i);
            // The backward loop lets finished particles be removed during iteration.
            for (int j = spawner.particles.size - 1; j >= 0; j--) {
                ParticleEmitter.Particle particle = spawner.particles.get(j);
                // The movement step is capped so a long frame does not throw particles far away
                float step = Math.min(delta, 0.033f);
                float dx = particle.velocityX * step;
                // Displacement uses the velocity from the start of the step plus acceleration;
                // velocityY is only updated afterwards.
                float dy = GameHelper.getDisplacement(particle.velocityY, particle.accelerationY, step);
                if (dx != 0 || dy != 0) {
                    particle.x += dx;
                    particle.y += dy;
                }
                particle.velocityY = particle.accelerationY * step + particle.velocityY;
                float flipSpeed = particle.flipSpeed;
                // scaleX swings between about -1 and 1 to mimic a flipping piece; for example,
                // flipSpeed 4 with a step of 0.033 adds 0.132 per frame until the sign flips.
                float scaleX = flipSpeed * step + particle.scaleX;
                particle.scaleX = scaleX;
                particle.rotation = particle.rotationSpeed * step + particle.rotation;
                // Turn the flip around once the particle is fully turned over
                if (scaleX > 1 && flipSpeed > 0 || scaleX < -1 && flipSpeed < 0) {
                    particle.flipSpeed = flipSpeed * -1;
                }
                // updateParticle receives the raw frame delta, not the capped step used for
                // movement.
                boolean finished = spawner.updateParticle(particle, delta);
                // A copy is taken because the libGDX batch returns its own color object, which the
                // setColor below would overwrite.
                Color batchColor = batch.getColor().cpy();
                Color color = particle.color;
                // Particle alpha is multiplied by the batch alpha (the actor color set above) and
                // parentAlpha, so fading the actor fades the confetti.
                batch.setColor(color.r, color.g, color.b, color.a * batchColor.a * parentAlpha * 1.0f);
                float height = particle.size;
                float width = height * particle.widthRatio;
                // Height is the particle size and width is size times widthRatio; rotation and the
                // scaleX flip happen around the center, shifted by originOffsetX.
                batch.draw(particle.region, particle.x, particle.y, width / 2 + particle.originOffsetX, height / 2, width, height, particle.scaleX, 1, particle.rotation);
                batch.setColor(batchColor);
                if (finished) {
                    spawner.particles.removeIndex(j);
                    Pools.free(particle);
                }
            }
            // Particles emitted here are drawn from the next frame on.
            spawner.emit(delta);
        }
        batch.setPackedColor(colorBits);
    }
}

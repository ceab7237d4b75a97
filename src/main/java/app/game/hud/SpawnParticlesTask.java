/*
 * Star burst for the progress bar. It plays a sound, then takes 7 to 10 particles from a pool,
 * since random(3) includes 3. Each particle starts at the star for the given index with a random
 * velocity and is added to the bar's star group.
 */
package app.game.hud;

import app.effects2.Particle2;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;

public final class SpawnParticlesTask implements Runnable {
    public final StarsProgressBar scene;
    public final int index;

    public SpawnParticlesTask(StarsProgressBar scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    @Override
    public final void run() {
        StarsProgressBar scene = this.scene;
        int index = this.index;
        float count = MathUtils.random(3) + 7;
        SoundEffects.playSound(100);
        for (int i = 0; i < count; i++) {
            TextureRegion starRegion = scene.starRegion;
            // The star's fraction times 450 gives the start x; a fraction of 0.5 starts at 225.
            float startOffset = (float) (StarsProgressBar.starFractions[index] * 450.0);
            // Particles come from a pool instead of being constructed, so every field this burst
            // depends on is set explicitly below.
            Particle2 particle = (Particle2) Pools.get(Particle2.class, 100).obtain();
            if (particle.posX != startOffset) {
                particle.posX = startOffset;
            }
            if (particle.posY != 7.0f) {
                particle.posY = 7.0f;
            }
            particle.region = starRegion;
            particle.additive = false;
            particle.gravity = 0.0f;
            particle.fadeRate = -1.4285715f;
            particle.growth = -0.5f;
            particle.velocityDamping = 0.07f;
            particle.spinDamping = 0.07f;
            // random(int, int) includes both ends: the first two components fall within ±250, the
            // third within ±150.
            particle.setVelocity(
                    MathUtils.random(-250, 250),
                    MathUtils.random(-250, 250),
                    MathUtils.random(-150, 150)
            );
            scene.starGroup.actors.add(particle);
        }
    }
}

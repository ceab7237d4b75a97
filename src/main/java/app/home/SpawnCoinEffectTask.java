/*
 * Runnable that sends a particle effect out from the centre of a StarChestPanel's star icon. It
 * takes a pooled emitter, builds zero-sized Bounds at the icon's centre with the amount in the
 * last slot, spawns with 5 and 8.0F, and adds the emitter to the panel.
 */
package app.home;

import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;
import app.popup.StarChestPopup;

public final class SpawnCoinEffectTask implements Runnable {
    public final StarChestPanel target;
    public final int amount;

    @Override
    public final void run() {
        StarChestPanel popup = this.target;
        int count = this.amount;
        ParticleEmitter emitter = (ParticleEmitter) Pools.get(ParticleEmitter.class, 100).obtain();
        // The centre comes from the icon's x, y and size in its parent's coordinates, so it
        // matches the panel only when the icon is a direct child.
        float centerX = popup.starIcon.getX() + popup.starIcon.getWidth() / 2.0F;
        float centerY = popup.starIcon.getY() + popup.starIcon.getHeight() / 2.0F;
        // A width and height of 0 make the spawn area a single point.
        ParticleSpawner.spawnParticles(emitter, new ParticleSpawner.Bounds(centerX, centerY, 0.0F, 0.0F, count), 5, 8.0F);
        popup.addActor(emitter);
    }

    public SpawnCoinEffectTask(StarChestPanel target, int amount) {
        this.target = target;
        this.amount = amount;
    }
}

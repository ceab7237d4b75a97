/*
 * Runnable that fills a StarChestWidget's inner area with a particle burst. It takes an emitter
 * from the ParticleEmitter pool (capacity 100), sizes the area from the widget's bounds, the inset
 * and the border, hands it to ParticleSpawner with 200 and 8.0F, and adds the emitter to the
 * widget.
 */
package app.home;

import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;

public final class SpawnBurstEffectTask implements Runnable {
    public final StarChestWidget panel;
    public final int inset;
    public final int borderWidth;

    @Override
    public final void run() {
        StarChestWidget widget = this.panel;
        int insetValue = this.inset;
        int border = this.borderWidth;
        ParticleEmitter emitter = (ParticleEmitter) Pools.get(ParticleEmitter.class, 100).obtain();
        // The area loses the inset once and the border twice in each direction. For example, a 200
        // x 100 widget with inset 10 and border 4 gives a 182 x 82 area starting at (5, 5).
        float areaHeight = 0.0F + widget.getHeight() - (float) insetValue - (float) (2 * border);
        // inset / 2 is integer division, so an odd inset such as 7 starts at 3.
        float startY = 0.0F + (float) (insetValue / 2);
        float startX = 0.0F + (float) (insetValue / 2);
        float areaWidth = widget.getWidth() - (float) insetValue - (float) (2 * border);
        ParticleSpawner.spawnParticles(emitter, new ParticleSpawner.Bounds(startX, startY, areaHeight, areaWidth, border), 200, 8.0F);
        widget.addActor(emitter);

    }

    public SpawnBurstEffectTask(StarChestWidget panel, int inset, int borderWidth) {
        this.panel = panel;
        this.inset = inset;
        this.borderWidth = borderWidth;
    }
}

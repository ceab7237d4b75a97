/*
 * Spawns a pooled particle emitter over a jewel chest button's area, inset by an offset and
 * padding, and adds it as a child.
 */
package app.home;

import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;

public final class ProgressBarFillRunnable implements Runnable {
	public final JewelChestButton bar;
	public final int offset;
	public final int padding;
	
	public ProgressBarFillRunnable(JewelChestButton bar, int offset, int padding) {
		this.bar = bar;
		this.offset = offset;
		this.padding = padding;
	}
	
	@Override
	public final void run() {
		JewelChestButton thiz = this.bar;
		int offset_ = this.offset;
		int padding_ = this.padding;
		
		ParticleEmitter ps = Pools.get(ParticleEmitter.class, 100).obtain();
		// Bounds start at offset/2 with integer division; a 300 by 100 button with offset 20 and
		// padding 5 gives start 10, 70 for height and 270 for width.
		ParticleSpawner.spawnParticles(ps, 
				new ParticleSpawner.Bounds(offset_/2,
						offset_/2,
						thiz.getHeight() - offset_ - padding_*2,
						thiz.getWidth() - offset_ - padding_*2,
						padding_), 200, 8);
		thiz.addActor(ps);
	}
}

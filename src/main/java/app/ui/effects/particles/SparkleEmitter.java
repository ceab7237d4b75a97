package app.ui.effects.particles;

import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;

/** Fills a sparkle with particles along the rounded outline of an area (ParticleSpawner.spawnParticles). */
public class SparkleEmitter extends ParticleSpawner {

    public static class Area extends ParticleSpawner.Bounds {
        public Area(float originX, float originY, float sizeX, float sizeY, float padding) {
            super(originX, originY, sizeX, sizeY, padding);
        }
    }

    public static void emit(ParticleEmitter emitter, Bounds area, int amount, float cornerRadius) {
        spawnParticles(emitter, area, amount, cornerRadius);
    }
}

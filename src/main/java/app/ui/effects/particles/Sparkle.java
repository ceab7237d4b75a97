package app.ui.effects.particles;

import d.e.a.a.e1.particle.ParticleEmitter;

/** The sparkle actor on a card: a pooled particle emitter. */
public class Sparkle extends ParticleEmitter {
}

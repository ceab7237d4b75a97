/*
 * Plays sound 60, restarts the play button's bounce at scale 0.3, emits faint blurred particles
 * from its middle and starts its pulse. It then counts one item off the owning CoinShowerStep's
 * totalCount and lets that step update its state.
 */
package app.game.rewards;

import app.game.core.App;
import d.e.a.a.e1.particle.Particle;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import app.game.state.SoundEffects;
import app.home.PlayButton;
import com.badlogic.gdx.utils.Pools;

public final class BurstEffectTask implements Runnable
{
    public final CoinShowerStep popup;
    public final PlayButton effectTarget;

    public BurstEffectTask (CoinShowerStep popup, PlayButton effectTarget)
    {
        this.popup = popup;
        this.effectTarget = effectTarget;
    }

    @Override
    public final void run ()
    {
        SoundEffects.playSound (60);
        effectTarget.bounceTime = 0.0F;
        effectTarget.reset ();
        effectTarget.bounceScale = 0.3F;

        // The emitter and particle come from pools holding up to 100 idle objects; the particle is
        // reset first because a pooled one may keep fields from an earlier use.
        ParticleEmitter emitter = (ParticleEmitter) Pools.get (ParticleEmitter.class, 100).obtain ();
        emitter.useParentX = true;

        Particle particle = (Particle) Pools.get (Particle.class, 100).obtain ();
        particle.reset ();
        particle.velX = 180.0F;
        particle.velY = 180.0F;
        particle.sprite = App.findRegion ("particles", "small_blur_ball");
        particle.opacity = 0.3F;
        particle.gravity = 0.0F;
        particle.drag = 0.05F;
        particle.fadeRate = 0.01F;
        particle.fadeDelay = 0.1F;

        // The spawn point is half the button's width and height, in the button's own space,
        // because the emitter becomes the button's child next.
        ParticleSpawner.spawn (emitter,
                new ParticleSpawner.SpawnArea (effectTarget.getWidth () / 2.0F, effectTarget.getHeight () / 2.0F, 0.0F, 0.0F, 1.0F), 10, 8.0F, particle);
        effectTarget.addActor (emitter);
        effectTarget.startPulse ();

        // Each run accounts for one item, so updateState sees the lowered count.
        popup.totalCount--;
        popup.updateState ();
    }
}

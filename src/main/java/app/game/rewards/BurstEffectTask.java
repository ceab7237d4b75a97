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
        // Restarts the button pulse: time zeroed and reset before the 0.3 s delay is set.
        effectTarget.pulseTime = 0.0F;
        effectTarget.reset ();
        effectTarget.pulseDelay = 0.3F;

        ParticleEmitter emitter = (ParticleEmitter) Pools.get (ParticleEmitter.class, 100).obtain ();
        // The emitter removes itself when done, so adding it to the button leaves nothing behind.
        emitter.removeWhenDone = true;

        Particle particle = (Particle) Pools.get (Particle.class, 100).obtain ();
        // Pooled particles keep old values, so reset before configuring.
        particle.reset ();
        particle.angleMin = 180.0F;
        particle.angleMax = 180.0F;
        particle.region = App.findRegion ("particles", "small_blur_ball");
        particle.lifetime = 0.3F;
        particle.endScale = 0.0F;
        particle.startScale = 0.05F;
        particle.endSpeed = 0.01F;
        particle.startSpeed = 0.1F;

        ParticleSpawner.spawn (emitter,
                new ParticleSpawner.SpawnArea (effectTarget.getWidth () / 2.0F, effectTarget.getHeight () / 2.0F, 0.0F, 0.0F, 1.0F), 10, 8.0F, particle);
        effectTarget.addActor (emitter);
        effectTarget.startPulse ();

        // Decrement comes before updateState so it sees this burst as finished.
        popup.runningEffects--;
        popup.updateState ();
    }
}

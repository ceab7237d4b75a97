/*
 * Runs when one flying item lands: it plays a sound, emits a short particle burst at the landing
 * point, bounces the target wrapper and applies one unit of reward through GameTaskScheduler
 * before notifying the coin shower step. The step's totalCount drops by one on each run, and the
 * scheduler's pending time or hint counter decides when finishRun is called.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.game.state.SoundEffects;
import app.effects3.BouncingWrapper;
import d.e.a.a.e1.particle.Particle;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;

public final class ParticleCountTask
implements Runnable {
    public final CoinShowerStep step;
    public final float x;
    public final float y;
    public final BouncingWrapper wrapper;

    @Override
    public final void run() {
        SoundEffects.playSound(60);
        // The emitter and the particle template come from libGDX pools capped at 100 free objects
        // each; the template is reset before its fields are set.
        ParticleEmitter emitter = Pools.get(ParticleEmitter.class, 100).obtain();
        Particle particle = Pools.get(Particle.class, 100).obtain();
        particle.reset();
        particle.velX = 150.0f;
        particle.velY = 150.0f;
        particle.sprite = App.findRegion("particles", "small_blur_ball");
        particle.opacity = 0.1f;
        particle.gravity = 0.0f;
        particle.drag = 0.05f;
        particle.fadeRate = 0.01f;
        particle.fadeDelay = 0.1f;
        ParticleSpawner.spawn(emitter, new ParticleSpawner.Area(this.x, this.y, 0.0f, 0.0f, 1), 3, 8.0f, particle);
        MainScreen.bottomGroup.addActor(emitter);
        this.step.totalCount--;
        this.wrapper.bounce();
        GameTaskScheduler.lastSyncTime = 0L;
        // a pending value is paid out at once, otherwise one unit per call
        if (GameTaskScheduler.pendingTimeMillis > 0L) {
            GameTaskScheduler.syncer.extendTimer(GameTaskScheduler.pendingTimeMillis);
            GameTaskScheduler.pendingTimeMillis = 0L;
            GameTaskScheduler.finishRun();
        } else {
            GameTaskScheduler.syncer.addGifts(1);
            // E.g. with pendingHints 2, the first run adds a gift and leaves 1, and the second
            // adds one more, reaches 0 and calls finishRun.
            if (--GameTaskScheduler.pendingHints <= 0) {
                GameTaskScheduler.finishRun();
            }
        }
        this.step.complete();
    }

    public ParticleCountTask(CoinShowerStep step, float x, float y, BouncingWrapper wrapper) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.wrapper = wrapper;
    }
}

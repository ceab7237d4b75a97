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
        ParticleEmitter emitter = Pools.get(ParticleEmitter.class, 100).obtain();
        Particle particle = Pools.get(Particle.class, 100).obtain();
        particle.reset();
        particle.velocityX = 150.0f;
        particle.velocityY = 150.0f;
        particle.region = App.getRegionFromAtlas("particles", "small_blur_ball");
        particle.scale = 0.1f;
        particle.gravity = 0.0f;
        particle.minLife = 0.05f;
        particle.fadeTime = 0.01f;
        particle.maxLife = 0.1f;
        ParticleSpawner.spawn(emitter, new ParticleSpawner.Area(this.x, this.y, 0.0f, 0.0f, 1), 3, 8.0f, particle);
        MainScreen.bottomGroup.addActor(emitter);
        this.step.pendingCount--;
        this.wrapper.bounce();
        GameTaskScheduler.lastTick = 0L;
        // a pending value is paid out at once, otherwise one unit per call
        if (GameTaskScheduler.pendingValue > 0L) {
            GameTaskScheduler.counter.addAll(GameTaskScheduler.pendingValue);
            GameTaskScheduler.pendingValue = 0L;
            GameTaskScheduler.finishRun();
        } else {
            GameTaskScheduler.counter.add(1);
            if (--GameTaskScheduler.remaining <= 0) {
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

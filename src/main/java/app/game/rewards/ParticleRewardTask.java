/*
 * Runs when one coin lands on the money display: it plays a sound, emits a particle burst,
 * restarts the display's bounce and credits amount coins while lowering
 * GameTaskScheduler.pendingCoins by the same value. Each task releases its own id from the coin
 * shower step's bonusCounter, and the task that releases the last id pays out the remainder and
 * completes the step.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.MainScreen;
import app.game.state.SoundEffects;
import app.home.MoneyItem;
import d.e.a.a.e1.particle.Particle;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import com.badlogic.gdx.utils.Pools;

public final class ParticleRewardTask implements Runnable {
    public final CoinShowerStep step;
    public final float x;
    public final float y;
    public final MoneyItem moneyItem;
    public final int amount;
    public final int id;
    public final int remainder;

    @Override
    public final void run() {
        SoundEffects.playSound(60);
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
        this.moneyItem.bounceWrapper.restartCycle();
        this.moneyItem.addAmount(this.amount);
        GameTaskScheduler.pendingCoins -= this.amount;
        // The release has to come before the hasIds check, or the last task would still see its
        // own id and never complete the step.
        this.step.bonusCounter.release(this.id);
        // the last released id also pays out the remainder
        if (!this.step.bonusCounter.hasIds()) {
            // E.g. with amount 10 and remainder 3, the last task adds 13 in total.
            this.moneyItem.addAmount(this.remainder);
            GameTaskScheduler.pendingCoins -= this.remainder;
            this.step.complete();
        }
    }

    public ParticleRewardTask(CoinShowerStep step, float x, float y, MoneyItem moneyItem, int amount, int id, int remainder) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.moneyItem = moneyItem;
        this.amount = amount;
        this.id = id;
        this.remainder = remainder;
    }
}

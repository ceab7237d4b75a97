/*
 * Starts a pooled particle effect at an image actor and hands both the effect and the actor to the
 * coin shower step's group.
 */
package app.game.rewards;

import app.game.hud.RegionImage;
import effects.render.EffectHelper;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ActorEffectTask
implements Runnable {
    public final CoinShowerStep step;
    public final RegionImage image;

    @Override
    public final void run() {
        Actor actor = this.image;
        ParticleEffectPool.PooledEffect effect = EffectHelper.obtainEffect();
        // Alignment 1 is libGDX's center, so the effect starts at the actor's middle; reset(true)
        // then restarts it from its first frame.
        effect.setPosition(actor.getX(1), actor.getY(1));
        effect.reset(true);
        this.step.group.attachEffect(effect, actor);
    }

    public ActorEffectTask(CoinShowerStep step, RegionImage image) {
        this.step = step;
        this.image = image;
    }
}

package app.game.rewards;

import app.game.hud.RegionImage;
import effects.render.EffectHelper;

public final class ActorEffectTask
implements Runnable {
    public final CoinShowerStep step;
    public final RegionImage image;

    @Override
    public final void run() {
        d.b.a.u.a.b actor = this.image;
        d.b.a.q.q.i.a effect = EffectHelper.pool.obtainEffect();
        effect.E(actor.getX(1), actor.getY(1));
        effect.w(true);
        this.step.effectGroup.addEffect(effect, actor);
    }

    public ActorEffectTask(CoinShowerStep step, RegionImage image) {
        this.step = step;
        this.image = image;
    }
}

package app.ui.actors;

import game.effects.actions.BoardEffects;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import d.b.a.s.f_2;

import java.util.concurrent.Callable;

public final class BuildTweenCallable implements Callable {

    public final Gem gem;

    @Override
    public final Object call() {
        Gem gem = this.gem;
        d.b.a.u.a.b target = BoardEffects.getTargetActor(gem);
        TweenAction action = c.g.b.b.g(TweenAction.class);
        action.b_3 = target;
        action.f = f_2.c;
        float ratio = TweenAction.distanceTo(gem) / GameConfig.designWidth;
        // Clamped to 0..0.6 from the larger of 0.5r+0.2 and 0.8r; r 0.5 gives 0.45, r 1 gives 0.6.
        action.d_4 = Math.max(0.0F, Math.min(0.6F, Math.max(0.5F * ratio + 0.2F, ratio * 0.8F)));
        return action;
    }

    public BuildTweenCallable(Gem gem) {
        this.gem = gem;
    }
}

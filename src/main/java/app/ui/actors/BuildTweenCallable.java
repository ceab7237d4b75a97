/*
 * Builds a pooled TweenAction toward the gem's target actor, with fade interpolation and a
 * duration taken from the gem's own distance to the goals panel.
 */
package app.ui.actors;

import game.effects.actions.BoardEffects;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.concurrent.Callable;

public final class BuildTweenCallable implements Callable {

    public final Gem gem;

    @Override
    public final Object call() {
        Gem gem = this.gem;
        Actor target = BoardEffects.getTargetActor(gem);
        TweenAction action = Actions.action(TweenAction.class);
        action.setTarget(target);
        action.setInterpolation(Interpolation.fade);
        float ratio = TweenAction.distanceTo(gem) / GameConfig.designWidth;
        // With r as distance over designWidth, the duration is max(0.5r + 0.2, 0.8r) capped at
        // 0.6. For example, r = 0.2 gives 0.3, and r = 1 gives 0.8, which is capped to 0.6.
        action.setDuration(Math.max(0.0F, Math.min(0.6F, Math.max(0.5F * ratio + 0.2F, ratio * 0.8F))));
        return action;
    }

    public BuildTweenCallable(Gem gem) {
        this.gem = gem;
    }
}

/*
 * Builds a pooled TweenAction toward the gem's target actor, with fade interpolation. Its duration
 * comes from whichever actor in the list lies farthest from the goals panel.
 */
package app.ui.actors;

import game.effects.actions.BoardEffects;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class BuildMaxTweenCallable implements Callable {

    public final List list;
    public final Gem gem;

    public BuildMaxTweenCallable(List list, Gem gem) {
        this.list = list;
        this.gem = gem;
    }

    @Override
    public final Object call() {
        List list = this.list;
        Actor target = BoardEffects.getTargetActor(gem);
        new Date().getTime();
        TweenAction action = Actions.action(TweenAction.class);
        action.setTarget(target);
        action.setInterpolation(Interpolation.fade);

        float f = 0.0F;
        for (int i = 0; i < list.size(); i++) {
            Actor actor = (Actor) list.get(i);
            float distanceTo = TweenAction.distanceTo(actor);
            // Per actor, with r as distance over designWidth, the duration is max(0.5r + 0.2,
            // 0.8r) capped at 0.6; the largest over the list is kept, and an empty list leaves 0.
            // For example, r = 0.5 gives max(0.45, 0.4) = 0.45.
            f = Math.max(f, Math.min(0.6F, Math.max(0.5F * (distanceTo / GameConfig.designWidth) + 0.2F, (distanceTo / GameConfig.designWidth * 0.8F))));
        }
        action.setDuration(f);
        return action;
    }
}

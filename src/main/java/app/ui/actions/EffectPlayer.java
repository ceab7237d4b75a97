/*
 * Runs as a scene2d run step at the end of a gem's flight. It plays a sound and attaches a pooled
 * bubble particle effect to the target gem through GameScreen's selector, centred on the gem's
 * middle.
 */
package app.ui.actions;

import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import effects.render.EffectHelper;
import app.game.level.GameScreen;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class EffectPlayer implements Runnable {
    public final Gem target;

    public @Override final void run() {
        Actor actor = target;
        SoundEffects.playSound(81);
        ParticleEffectPool.PooledEffect pose = (ParticleEffectPool.PooledEffect) EffectHelper.bubblePool.obtain();
        GameScreen.instance.selector.addEffect(pose, actor, actor.getWidth() / 2f, actor.getHeight() / 2f);
    }
    
    public EffectPlayer(Gem target) {
        this.target = target;
    }
}

package app.ui.actions;

import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import effects.render.EffectHelper;
import app.game.level.GameScreen;
import d.b.a.q.q.i;
import d.b.a.u.a.b;

public final class EffectPlayer implements Runnable {
    public final Gem target;

    /**
     * Plays sound 81, then centres a pooled bubble effect on the gem, using offsets in the gem's
     * own coordinates.
     */
    public @Override final void run() {
        b actor = target;
        SoundEffects.playSound(81);
        i.a pose = (i.a) EffectHelper.bubblePool.obtain();
        GameScreen.instance.selector.addEffect(pose, actor, actor.getWidth() / 2f, actor.getHeight() / 2f);
    }
    
    public EffectPlayer(Gem target) {
        this.target = target;
    }
}

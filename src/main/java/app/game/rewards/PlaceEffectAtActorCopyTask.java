/*
 * Takes a pooled particle effect, puts it at the target image's centre, restarts it and hands it
 * to the coin shower's group, bound to that target.
 */
package app.game.rewards;

import effects.render.EffectHelper;
import app.game.hud.RegionImage;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public final class PlaceEffectAtActorCopyTask implements Runnable
{
    public final CoinShowerStep popup;
    public final RegionImage target;

    public PlaceEffectAtActorCopyTask (CoinShowerStep popup, RegionImage target)
    {
        this.popup = popup;
        this.target = target;
    }

    @Override
    public final void run ()
    {
        ParticleEffectPool.PooledEffect effect = EffectHelper.obtainEffect ();
        // Align 1 is centre, so getX(1) and getY(1) give the image's middle.
        effect.setPosition (target.getX (1), target.getY (1));
        // Restarting after positioning makes the emitters start from the new place.
        effect.reset (true);
        popup.group.attachEffect (effect, target);
    }
}

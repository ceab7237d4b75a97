package app.game.rewards;

import effects.render.EffectHelper;
import app.game.hud.RegionImage;

public final class PlaceEffectAtActorCopyTask implements Runnable
{
    public final CoinShowerStep popup;
    public final RegionImage target;

    public PlaceEffectAtActorCopyTask (CoinShowerStep popup, RegionImage target)
    {
        this.popup = popup;
        this.target = target;
    }

    /**
     * Starts a pooled effect at the target's centre (alignment 1) and hands it to the popup's
     * effect layer.
     */
    @Override
    public final void run ()
    {
        d.b.a.q.q.i.a effect = EffectHelper.obtainEffect ();
        effect.E (target.getX (1), target.getY (1));
        effect.w (true);
        popup.effectLayer.spawnEffect (effect, target);
    }
}

package d.e.a.a.actor;

import app.game.hud.RegionImage;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;
import d.b.a.u.a.m.f_2;

/**
 * Poolable holder of an animation, slot images and per-slot speeds. Subclasses define what reset
 * restores.
 */
public abstract class ResettableActor implements Pool.Poolable {

    public Animation<f_2> resources;
    public RegionImage[] slots;
    public float[] speeds;
    public int index;

    @Override
    public abstract void reset();
}

/*
 * Poolable base: a libGDX Pool calls reset when an instance is freed, so subclasses must clear
 * their drawable animation, image slots, speeds and index there.
 */
package d.e.a.a.actor;

import app.game.hud.RegionImage;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public abstract class ResettableActor implements Pool.Poolable {

    public Animation<Drawable> resources;
    public RegionImage[] slots;
    public float[] speeds;
    public int index;

    @Override
    public abstract void reset();
}

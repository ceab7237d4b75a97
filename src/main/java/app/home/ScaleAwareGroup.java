/*
 * Actor group that switches its transform on only while it is scaled, and takes taps over its own
 * bounds instead of testing its children.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScaleAwareGroup extends SimpleActor {
    public ScaleAwareGroup() {
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only use a transform while the group is scaled.
        if (MathUtils.isEqual(this.getScaleX(), 1.0F) && MathUtils.isEqual(this.getScaleY(), 1.0F)) {
            this.setTransform(false);
        } else {
            this.setTransform(true);
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // A touchable-filtered hit on a non-touchable group, or any hit on a hidden one, returns
        // null. Otherwise any point inside the group's rectangle returns the group itself.
        if (touchable && !this.isTouchable()) {
            return null;
        } else if (!this.isVisible()) {
            return null;
        } else {
            return x >= 0.0F && x < this.getWidth() && y >= 0.0F && y < this.getHeight() ? this : null;
        }
    }
}

/*
 * Holds a base region, an optional overlay with fade timing and a reusable tint, and draws a
 * region at a given alpha in the actor's space. drawTinted skips actors that are not visible. It
 * makes a plain draw when scale is 1 and rotation is 0, and otherwise a transformed draw about the
 * actor's origin.
 */
package gem.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Base class related to the sprite gem rendering (Coral).
 */
public abstract class SpriteEffect extends BaseEffect {
    public TextureRegion region;
    public TextureRegion overlayRegion;
    public float elapsed;
    public float fade;

    /**
     * One Color is reused by every drawTinted call.
     */
    public Color tint = new Color();

    public final void drawTinted(Batch batch, TextureRegion region, float x, float y, float width, float height, float alpha) {
        // White at the given alpha keeps the region's colours and changes only its transparency;
        // it replaces the batch's colour for this draw.
        tint.set(1, 1, 1, alpha);
        if (actor.isVisible()) {
            float oldColor = batch.getPackedColor();
            float scaleX = actor.getScaleX();
            float scaleY = actor.getScaleY();
            float rotation = actor.getRotation();
            // The batch color is changed, so the old packed color is restored after.
            batch.setColor(tint);
            if (scaleX == 1 && scaleY == 1 && rotation == 0) {
                batch.draw(region, actor.getX() + x, actor.getY() + y, width, height);
            } else {
                // The origin is given relative to the drawn position, so subtracting x and y keeps
                // scale and rotation about the actor's origin.
                batch.draw(region, actor.getX() + x, actor.getY() + y, actor.getOriginX() - x, actor.getOriginY() - y,
                        width, height, scaleX, scaleY, rotation);
            }
            batch.setPackedColor(oldColor);
        }
    }
}

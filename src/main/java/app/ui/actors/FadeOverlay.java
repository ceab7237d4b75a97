/*
 * Poolable 480 by 800 group at the origin, without transform, holding one image from
 * BoardEffects.cachedSkin. The image is shown at half its natural size, with a centred origin and
 * full transparency.
 */
package app.ui.actors;

import game.effects.actions.BoardEffects;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import app.effects3.ClippedGroup;

public class FadeOverlay extends ClippedGroup implements Pool.Poolable
{
    public float baseHeight;
    public float baseWidth;
    public Image image;

    @Override
    public void reset()
    {
        // reset detaches the group and restores the image to the constructor's state, so an
        // overlay taken from the pool starts like a new one.
        remove();
        image.setSize(baseWidth / 2f, baseHeight / 2f);
        image.setOrigin(1);
        image.setScale(1);
        image.setColor(1, 1, 1, 0);
    }

    public FadeOverlay()
    {
        super();
        this.setTransform(false);
        this.setPosition(0, 0);
        this.setSize(480, 800);

        image = new Image(BoardEffects.cachedSkin);
        baseWidth = image.getWidth();
        baseHeight = image.getHeight();
        image.setSize(baseWidth / 2f, baseHeight / 2f);
        image.setOrigin(1);
        image.setScale(1);
        image.setColor(1, 1, 1, 0);
        addActor(image);
    }
}

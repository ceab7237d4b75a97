package app.ui.actors;

import game.effects.actions.BoardEffects;
import d.b.a.u.a.l.d_2;
import d.b.a.v.x.a;
import app.effects3.u;

public class FadeOverlay extends u implements a
{
    public float baseHeight;
    public float baseWidth;
    public d_2 image;

    /**
     * Keep in step with the constructor: detached, image at half its skin size, scale 1, white and
     * fully transparent.
     */
    @Override
    public void reset()
    {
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
        // Fixed 480 by 800 size, placed at the origin.
        this.setSize(480, 800);

        image = new d_2(BoardEffects.cachedSkin);
        baseWidth = image.getWidth();
        baseHeight = image.getHeight();
        image.setSize(baseWidth / 2f, baseHeight / 2f);
        image.setOrigin(1);
        image.setScale(1);
        image.setColor(1, 1, 1, 0);
        addActor(image);
    }
}

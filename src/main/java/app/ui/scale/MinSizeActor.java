/*
 * Wraps a nine-patch image so that its size never drops below the patch's minimum. The patch is
 * copied and scaled by the atlas inverse scale. Each size setter clamps the child image first and
 * then copies the child's result onto this actor. Origin, scale and sizeBy are passed to the child
 * as well, and hit tests use this actor's own bounds.
 */
package app.ui.scale;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import app.game.core.App;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.SimpleActor;

public class MinSizeActor extends SimpleActor
{
    public Image content;
    public NinePatchDrawable minSize;

    public MinSizeActor (String atlas, String region)
    {
        // Width and height 0 make the actor take the patch's minimum size.
        this (App.getAtlasByName (atlas).createPatch (region), 0, 0);
    }

    public MinSizeActor (NinePatch image, float width, float height)
    {
        float atlasScale = AtlasLoader.getScaleInverse ();
        setTransform (false);

        // The scaling is applied to a copy, so the caller's patch keeps its own scale.
        NinePatch resizedBackground = new NinePatch (image, image.getColor ());
        resizedBackground.scale (atlasScale, atlasScale);

        NinePatchDrawable background = minSize = new NinePatchDrawable (resizedBackground);
        content = new Image (background);
        addActor (content);
        // This goes through the clamped setSize override.
        setSize (width, height);
    }

    @Override
    public void sizeBy (float size) {content.sizeBy (size); super.sizeBy (size);}

    @Override
    public void setOrigin (int alignment) {content.setOrigin (alignment); super.setOrigin (alignment);}

    @Override
    public void setScale (float scaleX, float scaleY) {content.setScale (scaleX, scaleY); super.setScale (scaleX, scaleY);}

    /**
     * Values below minSize.getMinWidth() are raised; with a minimum width of 40, setWidth(10) gives 40, and this actor
     * copies that result.
     */
    @Override
    public void setWidth (float width) {content.setWidth (Math.max (width, minSize.getMinWidth ())); super.setWidth (content.getWidth ());}

    /**
     * Height is clamped the same way, against getMinHeight.
     */
    @Override
    public void setHeight (float height) {content.setHeight (Math.max (height, minSize.getMinHeight ())); super.setHeight (content.getHeight ());}

    /**
     * Both axes are clamped; e.g. with a minimum of 40 by 30, setSize(100, 10) gives 100 by 30.
     */
    @Override
    public void setSize (float width, float height) {content.setSize (Math.max (width, minSize.getMinWidth ()), Math.max (height, minSize.getMinHeight ())); super.setSize (content.getWidth (), content.getHeight ());}

    @Override
    public Actor hit (float x, float y, boolean touchable)
    {
        // Touchability only matters when the caller asks for touchable actors.
        if (touchable && !isTouchable ()) return null;
        if (!isVisible ()) return null;

        // Bounds are half-open in local space, and this actor, never the child image, is returned
        // for a hit.
        return x >= 0 && x < getWidth () && y >= 0 && y < getHeight () ? this : null;
    }
}

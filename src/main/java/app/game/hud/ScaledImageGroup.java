/*
 * Group wrapping one image whose bounds are scaled once at construction, for example a 100x40
 * region at 0.5 becomes 50x20. The group takes that scaled size.
 */
package app.game.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import d.e.a.a.actor.SimpleActor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ScaledImageGroup extends SimpleActor {

    public Image image;

    /**
     * Records the scale passed at construction; later setScale calls do not change it.
     */
    public float scale = 1.0f;

    public ScaledImageGroup( Drawable drawable, float imageScale ){
        // With transform off the group does not apply its own rotation and scale to its children
        // when drawing. The overrides below therefore forward those values to the image.
        setTransform( false );
        // Stretch scaling with center alignment lets the drawable fill whatever bounds are set
        // next.
        image = new Image( drawable, Scaling.stretch, 1 );
        image.setBounds( 0f, 0f, image.getWidth() * imageScale, image.getHeight() * imageScale );
        scale = imageScale;
        addActor( image );
        this.setSize( image.getWidth(), image.getHeight() );
    }


    public ScaledImageGroup( TextureRegion region, float imageScale ){
        setTransform( false );
        image = new Image( region );
        image.setBounds( 0f, 0f, image.getWidth() * imageScale, image.getHeight() * imageScale );
        scale = imageScale;
        addActor( image );
        this.setSize( image.getWidth(), image.getHeight() );
    }

    public ScaledImageGroup( TextureAtlas atlas, String region, float scale, int index ){
        setTransform( false );
        if (index == -1) {
            image = new Image(atlas.findRegion(region));
        } else {
            image = new Image(atlas.findRegion(region, index));
        }
        image.setBounds( 0f, 0f, image.getWidth() * scale, image.getHeight() * scale );
        this.scale = scale;
        addActor( image );
        this.setSize( image.getWidth(), image.getHeight() );
    }

    /**
     * Each rotation and scale override updates both the group's own value and the image, so the
     * two stay equal.
     */
    @Override
    public void rotateBy(float amountInDegrees) {
        super.rotateBy( amountInDegrees );
        image.rotateBy( amountInDegrees );
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation( degrees );
        image.setRotation( degrees );
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        image.setScale( scaleXY, scaleXY );
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        image.setScale( scaleX, scaleY );
    }

    /**
     * The origin is copied to the image so that rotation and scaling pivot on the same point as
     * the group.
     */
    @Override
    public void setOrigin(int alignment) {
        super.setOrigin(alignment);
        image.setOrigin( alignment );
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
        image.setOrigin( originX, originY );
    }
}

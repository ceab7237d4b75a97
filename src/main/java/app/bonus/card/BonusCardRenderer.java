/*
 * Draws one daily bonus card offscreen and hands it out as a texture region. obtainCard takes a
 * pooled renderer, fills in picture, count text, offset and grayed flag, records it in the static
 * list and calls render. render draws a throwaway scene2d group into the renderer's own frame
 * buffer, swapping the shared batch projection for one sized to the card and restoring it
 * afterwards.
 */
package app.bonus.card;

import android.opengl.GLES20;

import app.config.ScreenMetrics;
import app.game.core.App;
import app.game.core.AtlasLoader;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.LinkedList;

public class BonusCardRenderer implements Pool.Poolable {

    /**
     * Every renderer handed out by obtainCard is appended here, which keeps a reference to it and
     * its frame buffer.
     */
    public static LinkedList<BonusCardRenderer> pool;

    static {
        BonusCardRenderer.pool = new LinkedList<>();
    }

    public String textureName;
    public float scale;
    public FrameBuffer frameBuffer;
    public TextureRegion textureRegion;
    public String countText;
    public float x;
    public float y;
    public Matrix4 transform;
    public boolean grayed;

    public BonusCardRenderer() {
        super();
        // With atlas scale 1 and aspect ratio 1 this gives 0.5.
        this.scale = AtlasLoader.getScale() / ScreenMetrics.getAspectRatio() * 0.5F;
        // Sized to the 342 by 501 card art times scale, truncated to int: at scale 0.5 that is 171
        // by 250 pixels.
        this.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, ((int) (this.scale * 342F)), ((int) (this.scale * 501F)), false);
        this.textureRegion = new TextureRegion();
        this.transform = new Matrix4();
    }

    /**
     * The returned region belongs to this renderer and shows this card until the same renderer
     * renders again.
     */
    public static TextureRegion obtainCard(String textureName, String countText, float x, float y, boolean disabled) {
        BonusCardRenderer renderer = Pools.get(BonusCardRenderer.class, 100).obtain();
        renderer.textureName = textureName;
        renderer.countText = countText;
        renderer.x = x;
        renderer.y = y;
        renderer.grayed = disabled;
        BonusCardRenderer.pool.add(renderer);
        return renderer.render();
    }

    // draws the card into the offscreen frame buffer and returns it as a flipped region
    public TextureRegion render() {
        // Saves the batch projection so it can be restored after drawing into the buffer.
        this.transform.set(App.instance.assetManager.getProjectionMatrix());
        Group cardGroup = new Group();
        cardGroup.setSize(this.scale * 342F, this.scale * 501F);
        Actor cardImage = new Image(App.getRegionFromAtlas("bonuses_atlas", this.textureName));
        float scale = this.scale;
        float halfWidth = cardGroup.getWidth() / 2F;
        float halfHeight = cardGroup.getHeight() / 2F;
        // Centers the art on the group, shifted by x and y times scale: at scale 0.5, x = 20 moves
        // it 10 pixels right.
        cardImage.setPosition(halfWidth + (this.x * scale), halfHeight + (scale * this.y), 1);
        Actor bonusCount = App.createLabel(this.countText, App.localize("bonus_card_count"));
        float margin = this.scale * 40F;
        bonusCount.setPosition(cardGroup.getRight() - bonusCount.getWidth() - margin, margin);
        cardGroup.addActor(bonusCount);
        // bonusCount was already added above; adding it again after cardImage moves it to the end
        // of the child list, so the count draws over the art in both branches. Grayed cards also
        // get the black overlay underneath, darkened art and count, and a lock icon.
        if (this.grayed) {
            Actor overlay = new Image(App.getRegionFromAtlas("bonuses_atlas", "cardBlackOverlay"));
            cardGroup.addActor(overlay);
            cardImage.setColor(0.5F, 0.5F, 0.5F, 1F);
            bonusCount.setColor(0.7F, 0.7F, 0.7F, 1F);
            cardGroup.addActor(cardImage);
            cardGroup.addActor(bonusCount);
            Actor lockIcon = new Image(App.getRegionFromAtlas("bonuses_atlas", "locked"));
            lockIcon.setPosition(cardGroup.getWidth() / 2F, cardGroup.getHeight() / 4F, 1);
            cardGroup.addActor(lockIcon);
        } else {
            cardGroup.addActor(cardImage);
            cardGroup.addActor(bonusCount);
        }

        this.frameBuffer.begin();
        // Clears to fully transparent so the previous card drawn into this buffer does not show
        // through.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384);
        App.instance.assetManager.getProjectionMatrix().setToOrtho2D(0.0F, 0.0F, this.scale * 342F, this.scale * 501F);
        App.instance.assetManager.begin();
        // Standard alpha blending (770/771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA).
        App.instance.assetManager.setBlendFunctionSeparate(770, 771, 770, 771);
        cardGroup.draw(App.instance.assetManager, 1F);
        App.instance.assetManager.setBlendFunctionSeparate(770, 771, 770, 771);
        App.instance.assetManager.end();
        this.frameBuffer.end();
        // Without this restore, later screen drawing would stay mapped to the card's coordinates.
        App.instance.assetManager.getProjectionMatrix().set(this.transform);
        Texture texture = (Texture) this.frameBuffer.getColorBufferTexture();
        this.textureRegion.setTexture(texture);
        this.textureRegion.setRegion(0, 0, texture.getWidth(), texture.getHeight());
        // Frame buffer textures come out upside down, so the region is flipped vertically.
        this.textureRegion.flip(false, true);
        return this.textureRegion;
    }

    /**
     * obtainCard overwrites the other per-card fields before each render; the frame buffer is kept
     * for reuse.
     */
    @Override
    public void reset() {
        this.x = 0.0F;
        this.y = 0.0F;
    }
}

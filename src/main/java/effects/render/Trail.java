/*
 * Pooled actor that plays the fire animation once at (posX, posY), with the smoke animation drawn
 * over it at the same elapsed time. When vertical it draws the fire frame twice, rotated +90 and
 * -90 about its bottom centre. Otherwise it draws a clipped strip pointing up and another rotated
 * 180 degrees pointing down. act marks it finished after the fire animation's duration, and finish
 * returns it to the pool.
 */
package effects.render;

import app.effects.GameBoard;
import app.effects2.ActionList;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;

public class Trail extends ActionList.PooledActor {

    public final TextureRegion segmentSprite = new TextureRegion();

    public float elapsed;

    public boolean vertical;
    public boolean finished = false;

    public int segmentCount;
    public int fullSegments;

    @Override
    public void draw2(Batch batch, float parentAlpha) {
        if (this.finished)
            return;

        final float x = this.posX;
        final float y = this.posY;
        final TextureRegion frame =
                (TextureRegion) EffectHelper.fireAsset.getKeyFrame(elapsed);
        final int frameWidth = frame.getRegionWidth();
        final int frameHeight = frame.getRegionHeight();
        // The half-width offset centres the frame on x, and the origin (-offsetX, 0) is its bottom
        // centre, the pivot for each rotated draw.
        final float offsetX = -frameWidth / 2.0f;
        final float offsetY = 0.0f;
        final float packedColor = batch.getPackedColor();
        final float boardAlpha = GameBoard.getInstance().getColor().a;
        // Alpha follows the board's own alpha, so the trail fades along with the board.
        batch.setColor(1.0f, 1.0f, 1.0f, parentAlpha * boardAlpha);
        if (this.vertical) {
            batch.draw(frame, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, frameHeight, 1.0f, 1.0f, 90.0f);
            batch.draw(frame, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, frameHeight, 1.0f, 1.0f, -90.0f);
        } else {
            // The strip keeps the last clipped rows of the frame's region: frameHeight 64 and
            // segmentCount 20 give a 20-row strip drawn 20 high.
            int clipped = Math.min(this.segmentCount, frameHeight);
            this.segmentSprite.setRegion(frame, 0, frameHeight - clipped, frameWidth, clipped);
            batch.draw(this.segmentSprite, x + offsetX, y + offsetY, frameWidth, clipped);
            clipped = Math.min(this.fullSegments, frameHeight);
            this.segmentSprite.setRegion(frame, 0, frameHeight - clipped, frameWidth, clipped);
            batch.draw(this.segmentSprite, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, clipped, 1.0f, 1.0f, 180.0f);
            // Clears the helper region's texture reference once both strips are drawn.
            this.segmentSprite.setTexture(null);
        }

        DrawUtils.drawRegion(batch, (TextureRegion) EffectHelper.smokeAsset.getKeyFrame(this.elapsed), x, y, 0.0f);
        batch.setPackedColor(packedColor);
    }

    @Override
    public void act(float delta) {
        if (this.finished)
            return;

        this.elapsed += delta;
        // Once elapsed passes the fire animation's duration, both act and draw return at once.
        if (this.elapsed > EffectHelper.fireAsset.getAnimationDuration())
            this.finished = true;

    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public void finish() {
        Pools.free(this);
    }

    @Override
    public void reset() {
        // vertical, segmentCount and fullSegments keep their old values and must be set again on
        // reuse.
        this.finished = false;
        this.elapsed = 0.0f;
    }
}

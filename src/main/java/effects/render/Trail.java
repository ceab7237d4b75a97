package effects.render;

import app.effects.GameBoard;
import app.effects2.ActionList;
import app.ui.util.DrawUtils;
import d.b.a.q.q.s;
import d.b.a.v.y;

/**
 * A pooled actor that plays the fire animation once and then stays finished until reset.
 */
public class Trail extends ActionList.PooledActor {

    public final s segmentSprite = new s();

    public float elapsed;

    public boolean vertical;
    public boolean finished = false;

    public int segmentCount;
    public int fullSegments;

    @Override
    public void draw(d.b.a.q.q.b batch, float parentAlpha) {
        if (this.finished)
            return;

        final float x = this.posX;
        final float y = this.posY;
        final s frame =
                (s) EffectHelper.fireAsset.a(elapsed);
        final int frameWidth = frame.f;
        final int frameHeight = frame.g;
        final float offsetX = -frameWidth / 2.0f;
        final float offsetY = 0.0f;
        // packedColor is passed back to the batch at the end of draw.
        final float packedColor = batch.D();
        final float boardAlpha = GameBoard.getInstance().getColor().d_4;
        batch.K(1.0f, 1.0f, 1.0f, parentAlpha * boardAlpha);
        if (this.vertical) {
            // The vertical form draws the same frame twice, turned 90 and -90 degrees about the
            // same origin.
            batch.s(frame, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, frameHeight, 1.0f, 1.0f, 90.0f);
            batch.s(frame, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, frameHeight, 1.0f, 1.0f, -90.0f);
        } else {
            // The count is clipped to the frame height so the sub-region never extends past the
            // frame.
            int clipped = Math.min(this.segmentCount, frameHeight);
            this.segmentSprite.e(frame, 0, frameHeight - clipped, frameWidth, clipped);
            batch.v(this.segmentSprite, x + offsetX, y + offsetY, frameWidth, clipped);
            clipped = Math.min(this.fullSegments, frameHeight);
            this.segmentSprite.e(frame, 0, frameHeight - clipped, frameWidth, clipped);
            batch.s(this.segmentSprite, x + offsetX, y + offsetY, -offsetX, offsetY, frameWidth, clipped, 1.0f, 1.0f, 180.0f);
            this.segmentSprite.a = null;
        }

        DrawUtils.drawRegion(batch, (s) EffectHelper.smokeAsset.a(this.elapsed), x, y, 0.0f);
        batch.C(packedColor);
    }

    @Override
    public void act(float delta) {
        if (this.finished)
            return;

        this.elapsed += delta;
        // Once elapsed passes fireAsset.c, both act and draw return at once.
        if (this.elapsed > EffectHelper.fireAsset.c)
            this.finished = true;

    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public void finish() {
        y.a(this);
    }

    @Override
    public void reset() {
        // Rewinds the trail so a pooled instance plays again from the start.
        this.finished = false;
        this.elapsed = 0.0f;
    }
}

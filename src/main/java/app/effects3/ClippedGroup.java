/*
 * A group that draws its children clipped to cullingArea, a local-space rectangle filled by
 * setClipBounds or resetCullingToSize. draw applies the group transform and flushes the batch so
 * earlier geometry isn't clipped. It then asks the stage to turn the area into screen scissors and
 * draws children only when the scissor push succeeds. The group must be on a stage when drawn.
 */
package app.effects3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ClippedGroup extends Group {
    public Rectangle cullingArea = new Rectangle();
    public Rectangle scissorBounds = new Rectangle();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Passing the same rectangle to Group's culling lets it skip children that lie entirely
        // outside the clip area.
        setCullingArea(cullingArea);
        applyTransform(batch, computeTransform());
        batch.flush();
        getStage().calculateScissors(cullingArea, scissorBounds);
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            resetTransform(batch);
            ScissorStack.popScissors();
        } else {
            resetTransform(batch);
        }
    }

    public void setClipBounds(float x, float y, float width, float height) {
        cullingArea.x = x;
        cullingArea.y = y;
        cullingArea.width = width;
        cullingArea.height = height;
    }

    public void resetCullingToSize() {
        cullingArea.x = 0.0F;
        cullingArea.y = 0.0F;
        cullingArea.width = getWidth();
        cullingArea.height = getHeight();
    }
}

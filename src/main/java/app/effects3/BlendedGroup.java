/*
 * Draws the children with source-alpha and destination-one blending, then sets the 770/771 pair.
 * With no children it draws nothing and leaves blending untouched.
 */
package app.effects3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BlendedGroup extends Group {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (hasChildren()) {
            batch.setBlendFunction(770, 1);
            super.draw(batch, parentAlpha);
            batch.setBlendFunction(770, 771);
        }
    }
}

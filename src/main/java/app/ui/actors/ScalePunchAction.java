/*
 * A MoveToAction that also scales its target about its centre through Utils.scaleDiffOffset. For
 * most of the run it starts from the scale captured at begin; over the final hundredth it starts
 * from a fixed 1.287.
 */
package app.ui.actors;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

public class ScalePunchAction extends MoveToAction {
    public float baseScale;

    @Override
    public void begin() {
        super.begin();
        baseScale = target.getScaleX();
        target.setOrigin(1);
    }

    @Override
    public void update(float alpha) {
        super.update(alpha);

        float startScale;
        float delta;

        if (alpha > 0.99f) {
            // Past 0.99, alpha is stretched back over 0 to 1 across the last hundredth; for
            // example, 0.995 becomes about 0.5.
            alpha = (alpha - 0.99f) * 100.0001f;
            delta = alpha * 1.0f;
            startScale = 1.287f;
        } else {
            delta = 1.3f * alpha;
            startScale = this.baseScale;
        }

        float scale = app.util.Utils.scaleDiffOffset(1.0f, alpha, startScale, delta);
        target.setScale(scale);
    }
}

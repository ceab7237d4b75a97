/*
 * Clipped container holding two side-by-side panels, with the right one placed just past the right
 * edge. slideOut moves both panels over 0.3 s so the right panel comes into view and the left one
 * leaves. The slid flag lets this happen only once, and the return value tells the caller whether
 * the slide started.
 */
package app.popup.reward.action;

import app.board2.GameHelper;
import app.effects3.ClippedGroup;
import app.popup.ExitPanel;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;

public abstract class SlidingPopup extends ClippedGroup
{
    public Group leftPanel;
    public Group rightPanel;
    public boolean slid;
    public Rectangle layout;


    public SlidingPopup(Rectangle layout) {
        this.layout = layout;

        setBounds(layout.x, layout.y, layout.width, layout.height);
        resetCullingToSize();

        leftPanel = new Group();
        leftPanel.setWidth(GameHelper.normalizeScale(this.layout.width));
        leftPanel.setHeight(GameHelper.normalizeScale(this.layout.height));
        addActor(leftPanel);

        rightPanel = new Group();
        rightPanel.setWidth(GameHelper.normalizeScale(this.layout.width));
        rightPanel.setHeight(GameHelper.normalizeScale(this.layout.height));
        rightPanel.setX(GameHelper.normalizeScale(this.layout.width));
        addActor(rightPanel);

    }


    /**
     * Returns true only on the first call; later calls add no actions and return false.
     */
    public boolean slideOut() {
        if (!slid) {
            leftPanel.addAction(moveTo(-layout.width, 0, 0.3f, Interpolation.pow3Out));
            rightPanel.addAction(moveTo(0, 0, 0.3f, Interpolation.pow3Out));
            slid = true;
            return true;
        }

        return false;
    }

}

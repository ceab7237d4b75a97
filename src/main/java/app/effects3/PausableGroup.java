/*
 * A group whose children and actions act only while PopupManager reports empty, freezing them
 * while any popup is showing.
 */
package app.effects3;

import app.popup.reward.PopupManager;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group {
    @Override
    public void act(float delta) {
        if (PopupManager.getInstance().isEmpty()) {
            super.act(delta);
        }

    }
}

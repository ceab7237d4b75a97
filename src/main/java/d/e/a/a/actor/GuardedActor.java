/*
 * Actor whose actions and children advance only while PopupManager reports no open popup.
 */
package d.e.a.a.actor;

import app.popup.reward.PopupManager;

public class GuardedActor extends SimpleActor {

    @Override
    public void act(float delta) {
        if (PopupManager.getInstance().isEmpty()) {
            super.act(delta);
        }
    }
}

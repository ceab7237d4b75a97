package app.effects3;

import app.popup.reward.PopupManager;

public class PausableGroup extends d.b.a.u.a.e_2 {
    @Override
    public void act(float delta) {
        // Children stop acting while any popup is shown.
        if (PopupManager.getInstance().isEmpty()) {
            super.act(delta);
        }

    }
}

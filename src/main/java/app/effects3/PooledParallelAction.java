package app.effects3;

import c.g.b.b;
import app.popup.reward.PopupManager;

public class PooledParallelAction extends d.b.a.u.a.k.q {
    public static d.b.a.u.a.k.q parallel(d.b.a.u.a.a... actions) {
        PooledParallelAction action = b.g(PooledParallelAction.class);
        for (d.b.a.u.a.a subAction : actions) {
            action.h(subAction);
        }
        return action;
    }

    @Override
    public boolean a(float delta) {
        // Returns false while popups are open, so the action neither advances nor finishes.
        if (PopupManager.getInstance().isEmpty()) {
            return super.a(delta);
        }
        return false;
    }
}

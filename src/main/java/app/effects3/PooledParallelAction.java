/*
 * Builds a pooled SequenceAction that runs the given actions one after another. act advances it
 * only while PopupManager reports empty.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import app.popup.reward.PopupManager;

public class PooledParallelAction extends SequenceAction {
    public static SequenceAction parallel(Action... actions) {
        PooledParallelAction action = Actions.action(PooledParallelAction.class);
        for (Action subAction : actions) {
            action.addAction(subAction);
        }
        return action;
    }

    @Override
    public boolean act(float delta) {
        if (PopupManager.getInstance().isEmpty()) {
            return super.act(delta);
        }
        // Returning false keeps the action attached but frozen while a popup is showing; no time
        // passes to the sub-actions.
        return false;
    }
}

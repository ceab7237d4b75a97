/*
 * A deprecated action built on RunOnceAction that overrides its run step.
 */
package app.ui.labels;

import app.effects.action.RunOnceAction;

@Deprecated
public class LegacyPanel extends RunOnceAction {
    @Override
    public void run() {

    }
}

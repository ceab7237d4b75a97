/*
 * Calls run on the first act call only and reports done at once; restart re-arms it.
 */
package app.effects.action;

import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class RunOnceAction extends Action {
	public boolean done;

	@Override
	public boolean act(float delta) {
		if(!done) {
			run();
			done = true;
		}
		return true;
	}

	@Override
	public void restart() {
		done = false;
	}

	public abstract void run();
}

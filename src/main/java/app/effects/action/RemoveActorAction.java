/*
 * Takes its actor off the stage and returns it to libGDX's Pools.
 */
package app.effects.action;

import com.badlogic.gdx.utils.Pools;

public class RemoveActorAction extends RunOnceAction {
	@Override
	public void run() {
		actor.remove();
		Pools.free(actor);
	}
}

/*
 * Settles its gem once when reached in a sequence.
 */
package app.effects.action;

import app.gem.effects.Gem;

public class FinishAction extends RunOnceAction {
	@Override
	public void run() {
		((Gem)actor).settle();
	}
}

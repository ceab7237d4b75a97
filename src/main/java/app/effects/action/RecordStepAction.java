/*
 * Appends stepIndex to the board spawner's step ids; reset drops the board reference.
 */
package app.effects.action;

import app.effects.GameBoard;

public class RecordStepAction extends RunOnceAction {
	public GameBoard level;
	public int stepIndex;

	@Override
	public void run() {
		this.level.spawner.stepIds.add(this.stepIndex);
	}

	@Override
	public void reset() {
		super.reset();
		this.level = null;
	}
}

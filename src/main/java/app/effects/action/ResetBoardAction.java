/*
 * Makes its Tile actor resolve its occupant, once.
 */
package app.effects.action;

import app.board.view.Tile;

public class ResetBoardAction extends RunOnceAction {
	@Override
	public void run() {
		((Tile)actor).resolveOccupant();
	}
}

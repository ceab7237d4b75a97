/*
 * Explodes a tile with nonzero state, else steps down a flagged tile, then always clears its
 * anchor.
 */
package app.effects.action;

import app.board.view.Tile;

public class ResolveAction extends RunOnceAction {
	@Override
	public void run() {
		Tile tile = (Tile)actor;
		if(tile.state != 0) {
			tile.explodeState();
		} else if(tile.stateFlags != 0) {
			tile.decrementStage();
		}
		tile.updateAnchor(null);
	}
}

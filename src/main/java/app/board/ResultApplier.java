/*
 * Deferred update for one gem: when run, it sets the gem's actionType to the stored value,
 * refreshes it, then adds it to the given dirty set.
 */
package app.board;

import app.gem.effects.Gem;

import java.util.HashSet;

public final class ResultApplier implements Runnable {

	public final Gem tile;
	public final int value;
	public final HashSet dirty;

	public ResultApplier(Gem tile, int value, HashSet dirty) {
		this.tile = tile;
		this.value = value;
		this.dirty = dirty;
	}

	@Override
	public final void run() {
		Gem gem = this.tile;
		int newValue = this.value;
		HashSet set = this.dirty;
		gem.actionType = newValue;
		gem.refresh();
		set.add(gem);
	}
}

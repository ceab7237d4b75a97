package game.save;

import c.g.b.b;

import d.b.a.o.a.i;

/**
 * This is a shared instance with no state. It acts on the same file name used by SaveDataWriter
 * and SaveLoader.
 */
public final class SaveDeleter implements Runnable {
	public static final SaveDeleter instance = new SaveDeleter();

	@Override
	public final void run() {
		((i) b.q).c("saveManager_localSave.json").b();
	}
}

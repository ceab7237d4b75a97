package game.save;

import c.g.b.b;

import d.b.a.o.a.i;
import d.b.a.p.a;

/**
 * Stores the JSON text in saveManager_localSave.json. Any exception is printed and never rethrown.
 */
public final class SaveDataWriter implements Runnable {
	public final String data;

	@Override
	public final void run() {
		String json = data;
		try {
			i f = (i) b.q;
			a file = f.c("saveManager_localSave.json");
			file.s(json, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SaveDataWriter(String data) {
		this.data = data;
	}
}

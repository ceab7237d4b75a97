package game.save;

import c.g.b.b;

import app.ui.util.Consumer;

import com.zentafen.three.game.save.OldSave;

import d.b.a.o.a.i;
import d.b.a.p.a;
import d.b.a.v.n;

/**
 * Reads the local save and hands it to the listener. The listener gets null when the file check
 * fails or reading throws.
 */
public final class SaveLoader implements Runnable {
	public final Consumer listener;

	@Override
	public final void run() {
		Consumer listener = this.listener;
		try {
			i f = (i) b.q;
			a file = f.c("saveManager_localSave.json");
			if (file.c()) {
				n json = new n();
				OldSave save = json.e(OldSave.class, file.n());
				if (listener != null) listener.accept(save);
			} else {
				if (listener != null) listener.accept(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed read is reported the same way as a missing save, with a null result.
			if (listener != null) listener.accept(null);
		}
	}

	public SaveLoader(Consumer listener) {
		this.listener = listener;
	}
}

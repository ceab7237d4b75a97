/*
 * Reads "saveManager_localSave.json" from local storage, parses it into an OldSave with libGDX
 * Json and passes the result to the listener. The listener gets null when the file is missing and
 * when reading or parsing throws, so null means there is no usable save. A null listener is
 * allowed, and then the result is dropped.
 */
package game.save;

import com.badlogic.gdx.Gdx;

import app.ui.util.Consumer;

import com.zentafen.three.game.save.OldSave;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class SaveLoader implements Runnable {
	public final Consumer listener;

	@Override
	public final void run() {
		Consumer listener = this.listener;
		try {
			// The cast assumes the Android backend. On any other backend it throws, and the catch
			// below reports null.
			AndroidFiles f = (AndroidFiles) Gdx.files;
			FileHandle file = f.local("saveManager_localSave.json");
			if (file.exists()) {
				Json json = new Json();
				OldSave save = json.fromJson(OldSave.class, file.readString());
				if (listener != null) listener.accept(save);
			} else {
				if (listener != null) listener.accept(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) listener.accept(null);
		}
	}

	public SaveLoader(Consumer listener) {
		this.listener = listener;
	}
}

/*
 * Writes the given JSON string to the local file "saveManager_localSave.json", replacing any
 * earlier contents. Any exception, including a non-Android backend failing the AndroidFiles cast,
 * is printed and swallowed, so a failed save is silent.
 */
package game.save;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;

public final class SaveDataWriter implements Runnable {
	public final String data;

	@Override
	public final void run() {
		String json = data;
		try {
			AndroidFiles f = (AndroidFiles) Gdx.files;
			FileHandle file = f.local("saveManager_localSave.json");
			file.writeString(json, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SaveDataWriter(String data) {
		this.data = data;
	}
}

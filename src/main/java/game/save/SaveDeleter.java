package game.save;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.backends.android.AndroidFiles;

/**
 * Deletes the local save file "saveManager_localSave.json". It holds no state, so the one shared
 * instance can be reused.
 */
public final class SaveDeleter implements Runnable {
	public static final SaveDeleter instance = new SaveDeleter();

	@Override
	public final void run() {
		((AndroidFiles) Gdx.files).local("saveManager_localSave.json").delete();
	}
}

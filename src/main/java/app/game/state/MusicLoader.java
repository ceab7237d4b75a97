/*
 * Creates a Music for one track and records it with its index. The track is the internal file
 * "music//<name>.ogg", where name comes from EffectManager.stringCache at that index; the new pair
 * is appended to EffectManager.effects.
 */
package app.game.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidFiles;

import app.ui.util.Pair;

public final class MusicLoader implements Runnable {
    public final int index;

    @Override
    public final void run() {
        EffectManager.effects.add(new Pair(((AndroidAudio) Gdx.audio).newMusic(((AndroidFiles) Gdx.files).internal("music//" + EffectManager.stringCache.get(this.index) + ".ogg")), Integer.valueOf(this.index)));
    }

    public MusicLoader(int index2) {
        this.index = index2;
    }
}

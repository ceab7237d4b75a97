package app.social;

import d.b.a.q.q.s;
import d.b.a.q.s.o;

/**
 * Like TextureLoadTask, but it starts from decoded data and writes to the shared singleton, not to
 * a passed manager.
 */
public final class TextureDataLoadTask implements Runnable {

    public final o data;
    public final TextureKey key;

    public TextureDataLoadTask(o data, TextureKey key) {
        this.data = data;
        this.key = key;
    }

    @Override
    public void run() {
        d.b.a.q.k texture = new d.b.a.q.k(data);
        d.b.a.q.k.a linear = d.b.a.q.k.a.Linear;
        texture.i(linear, linear);
        ProfilePicsManager.getInstance().textures.put(key, new s(texture));
    }
}

package app.social;

import d.b.a.q.q.s;

/**
 * Builds a texture from a cached file and stores it under the key. An equal key replaces the
 * earlier entry.
 */
public final class TextureLoadTask implements Runnable {

    public final TextureKey key;
    public final d.b.a.p.a file;
    public final ProfilePicsManager manager;

    public TextureLoadTask(ProfilePicsManager manager, d.b.a.p.a file, TextureKey key) {
        this.manager = manager;
        this.file = file;
        this.key = key;
    }

    @Override
    public void run() {
        d.b.a.q.k texture = new d.b.a.q.k(file, null, false);
        d.b.a.q.k.a linear = d.b.a.q.k.a.Linear;
        // Both filters get the same Linear value.
        texture.i(linear, linear);
        manager.textures.put(key, new s(texture));
    }
}

package app.social;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Runs on the render thread to load a cached picture file into a linearly filtered texture. It
 * stores that texture in the given manager's map under its key.
 */
public final class TextureLoadTask implements Runnable {

    public final TextureKey key;
    public final FileHandle file;
    public final ProfilePicsManager manager;

    public TextureLoadTask(ProfilePicsManager manager, FileHandle file, TextureKey key) {
        this.manager = manager;
        this.file = file;
        this.key = key;
    }

    @Override
    public void run() {
        // A null format keeps the file's own format, and false builds no mipmaps.
        Texture texture = new Texture(file, null, false);
        Texture.TextureFilter linear = Texture.TextureFilter.Linear;
        texture.setFilter(linear, linear);
        manager.textures.put(key, new TextureRegion(texture));
    }
}

package app.social;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * Runs on the render thread after a download. It turns decoded pixmap data into a linearly
 * filtered texture and stores it in the shared manager's map under its key, replacing any region
 * kept for an equal key.
 */
public final class TextureDataLoadTask implements Runnable {

    public final PixmapTextureData data;
    public final TextureKey key;

    public TextureDataLoadTask(PixmapTextureData data, TextureKey key) {
        this.data = data;
        this.key = key;
    }

    @Override
    public void run() {
        Texture texture = new Texture(data);
        Texture.TextureFilter linear = Texture.TextureFilter.Linear;
        texture.setFilter(linear, linear);
        // The earlier texture for an equal key, if any, is replaced in the map without being
        // disposed.
        ProfilePicsManager.getInstance().textures.put(key, new TextureRegion(texture));
    }
}

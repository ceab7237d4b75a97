/*
 * Keeps BitmapFonts by string key; dispose frees every font and then empties the map, so no
 * disposed font is handed out.
 */
package app.game.state;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class AtlasCache implements Disposable {
    public ObjectMap<String, BitmapFont> cache = new ObjectMap<>();

    @Override
    public void dispose() {
        ObjectMap.Values<BitmapFont> cacheValues = this.cache.values();
        while (cacheValues.hasNext()) {
            cacheValues.next().dispose();
        }
        this.cache.clear();
    }
}

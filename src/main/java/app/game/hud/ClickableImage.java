/*
 * Atlas region image that runs the given Runnable through the listeners GameHelper attaches.
 */
package app.game.hud;

import app.board2.GameHelper;
import app.game.core.App;

public class ClickableImage extends RegionImage {
    public ClickableImage(String atlasName, String regionName, Runnable runnable) {
        super(App.getAtlasByName(atlasName), regionName);
        GameHelper.setupListenersSimple(this, runnable);
    }
}

/*
 * Loads the gem region for the actor's colour index at the current resolution suffix;
 * CrackerEffect and TimeEffect extend it and draw their overlays after the gem.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

/**
 * Base class related to the image gem rendering
 */
public abstract class BaseGemEffect extends GemEffect {

    @Override
    public void loadAssets() {
        String regionName = new StringBuilder("gem").append(AtlasLoader.getResolutionSuffix()).toString();
        setRegion(GameSession.inGameAtlas.findRegion(regionName, actor.color));
    }
}

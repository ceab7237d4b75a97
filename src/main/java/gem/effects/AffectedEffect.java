/*
 * Shows a gem as the fixed "affected" atlas region for the current resolution suffix, drawn by
 * GemEffect.render.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

public class AffectedEffect extends GemEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("affected").append(AtlasLoader.getResolutionSuffix()).toString()));
    }
}

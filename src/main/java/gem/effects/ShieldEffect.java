/*
 * Shows a gem as the "shield" atlas region for the current resolution suffix, drawn by
 * GemEffect.render.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

public class ShieldEffect extends GemEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("shield").append(AtlasLoader.getResolutionSuffix()).toString()));
    }
}

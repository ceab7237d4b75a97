/*
 * Shows a gem as the "affected_x2_v2" atlas region for the current resolution suffix, drawn by
 * GemEffect.render.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

public class AffectedX2V2Effect extends GemEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("affected_x2_v2").append(AtlasLoader.getResolutionSuffix()).toString()));
    }
}

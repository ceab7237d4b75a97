/*
 * Shows the "affected_colorful" region with the current resolution suffix, using the actor's
 * colour as the atlas index.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

public class ColorfulAffectedEffect extends GemEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("affected_colorful").append(AtlasLoader.getResolutionSuffix()).toString(), actor.color));
    }
}

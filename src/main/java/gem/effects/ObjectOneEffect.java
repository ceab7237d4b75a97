/*
 * Replaces DirectionalEffect's starting ember frame with the object1 region; while start's
 * playback runs, ember frames still replace it.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

public class ObjectOneEffect extends DirectionalEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion(new StringBuilder("object1").append(AtlasLoader.getResolutionSuffix()).toString()));
    }
}

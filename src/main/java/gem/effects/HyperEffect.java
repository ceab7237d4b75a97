package gem.effects;

import app.game.core.AtlasLoader;
import app.game.state.GameSession;

/**
 * Fills DualOrbitEffect's three regions: fx1 as the tint halo, fx2 as the glow halo, and the hyper
 * image, the only one with the resolution suffix.
 */
public class HyperEffect extends DualOrbitEffect {

    @Override
    public void loadAssets() {
        tintRegion = GameSession.inGameAtlas.findRegion("fx1");
        glowRegion = GameSession.inGameAtlas.findRegion("fx2");
        region = GameSession.inGameAtlas.findRegion(new StringBuilder("hyper").append(AtlasLoader.getResolutionSuffix()).toString());
    }
}

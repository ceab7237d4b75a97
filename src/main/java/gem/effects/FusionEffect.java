/*
 * Shows the "fusion" region at the actor's colour index, with no resolution suffix.
 */
package gem.effects;

import app.game.state.GameSession;

public class FusionEffect extends GemEffect {

    @Override
    public void loadAssets() {
        setRegion(GameSession.inGameAtlas.findRegion("fusion", actor.color));
    }
}

package app.effects3;

import d.b.a.q.q.b;
import app.game.core.GameApp;

public class OffscreenGroup extends d.b.a.u.a.e_2 {
    @Override
    public void draw(b batch, float parentAlpha) {
        // Ends the caller's batch so children draw through atlasManager, then restarts it.
        batch.d();
        d.b.a.q.q.m spriteBatch = GameApp.instance.atlasManager;
        spriteBatch.S(batch.e());
        spriteBatch.I(computeTransform());
        spriteBatch.begin();
        drawChildren(spriteBatch, parentAlpha);
        spriteBatch.d();
        batch.begin();
    }
}

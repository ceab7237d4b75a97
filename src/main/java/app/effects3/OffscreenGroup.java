/*
 * Draws the children with the shared polygon batch from GameApp.instance.atlasManager instead of
 * the stage batch. It ends the stage batch and begins the shared one with the stage projection and
 * this group's computed transform. It then draws the children, ends the shared batch and restarts
 * the stage batch, so exactly one batch is active at each moment.
 */
package app.effects3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.core.GameApp;

public class OffscreenGroup extends Group {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        PolygonSpriteBatch spriteBatch = GameApp.instance.atlasManager;
        spriteBatch.setProjectionMatrix(batch.getProjectionMatrix());
        spriteBatch.setTransformMatrix(computeTransform());
        spriteBatch.begin();
        drawChildren(spriteBatch, parentAlpha);
        spriteBatch.end();
        batch.begin();
    }
}

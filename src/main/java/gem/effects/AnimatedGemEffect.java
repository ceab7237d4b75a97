/*
 * Draws a coloured gem and then the shared spark animation over it, with the animation timed by
 * this effect's own clock. render first draws the gem through GemEffect and then picks the spark
 * key frame from elapsed. loadAssets must run before render, because it sets both the gem region
 * and the animation. reset clears the animation and the clock so that a pooled instance starts
 * again from zero.
 */
package gem.effects;

import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.state.GameSession;
import effects.render.EffectHelper;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

public class AnimatedGemEffect extends GemEffect {
    public Animation<TextureRegion> animation;
    /**
     * Seconds since loadAssets or reset, used to pick the spark key frame.
     */
    public float elapsed;

    @Override
    public void render(Batch batch) {
        super.render(batch);

        // One sixtieth of the gem size; the spark frame is 70x60 units, shifted 5 units left.
        float width = 1f * GameConfig.gemSize / 60;

        // The clock moves by the frame delta on each render, so the spark plays at real-time
        // speed; the cast needs Gdx.graphics to be AndroidGraphics.
        elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
        // Action type 3 draws the frame by hand with the actor's scale and rotation, and every
        // other type goes through drawRegion.
        if (actor.actionType == 3) {
            // drawn with the actor's transform, turned by a further 90 degrees
            TextureRegion frame = animation.getKeyFrame(elapsed);
            // With gemSize 60, width is 1, so the frame sits 5 units left and is 70 by 60; the
            // origin moves right by the same 5 so rotation stays about the actor's origin.
            float offsetX = -5*width;
            if (actor.isVisible()) {
                // The packed colour is saved so that the actor's alpha, set next, does not carry
                // into later draws.
                float oldColor = batch.getPackedColor();
                batch.setColor(batch.getColor().r, batch.getColor().g, batch.getColor().b, actor.getColor().a);
                batch.draw(frame, actor.getX() + offsetX, actor.getY(),
                        actor.getOriginX() - offsetX, actor.getOriginY(),
                        70*width, 60*width,
                        actor.getScaleX(), actor.getScaleY(), actor.getRotation() + 90);
                batch.setPackedColor(oldColor);
            }
        } else {
            drawRegion(batch, animation.getKeyFrame(elapsed),
                    -5*width, 0,
                    70*width, 60*width);
        }
    }

    @Override
    public void loadAssets() {
        String regionName = new StringBuilder("gem").append(AtlasLoader.getResolutionSuffix()).toString();
        setRegion(GameSession.inGameAtlas.findRegion(regionName, actor.color));
        animation = EffectHelper.sparkFrames;
    }

    @Override
    public void reset() {
        super.reset();
        animation = null;
        elapsed = 0;
    }
}

/*
 * Draws one frame of an animation and, while scrolling is on, moves vertically under a constant
 * acceleration of -1600 units per second squared. Animation time advances only once the speed has
 * turned negative.
 */
package app.board.targets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import app.board2.GameHelper;

public class WaveActor extends Actor implements Pool.Poolable {
    public Animation<? extends TextureRegion> frames;

    public float elapsed;
    public float speed;
    public boolean scrolling = false;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (scrolling) {
            // The displacement uses the speed from before this frame's change. Speed then drops by
            // 1600 × delta, for example 25.6 for a 0.016 s frame.
            moveBy(0.0f, GameHelper.computeDisplacement(speed, -1600.0f, delta));
            speed += delta * -1600.0f;
            if (speed < 0.0f) {
                elapsed += delta;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float previousColor = batch.getPackedColor();
        batch.setColor(1f, 1f, 1f, getColor().a * parentAlpha);
        // The frame is drawn 10 units left of and below the actor's position, with the actor's
        // alpha multiplied by the parent's. The batch colour is restored afterwards.
        batch.draw(frames.getKeyFrame(elapsed), getX() + -10f, getY() + -10f);
        batch.setPackedColor(previousColor);
    }

    @Override
    public void reset() {
        elapsed = 0;
        // Reset clears the animation time, colour and actions; speed, scrolling and position keep
        // their values.
        setColor(1f, 1f, 1f, 1f);
        clearActions();
    }
}

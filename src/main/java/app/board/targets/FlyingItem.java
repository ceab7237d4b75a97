package app.board.targets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;

/**
 * An item knocked out of a puzzle tile (PuzzleTile.clearAt): a WaveActor that pops up at speed,
 * falls, and plays its item's fall frames (region) on the way down while it fades out.
 */
public class FlyingItem extends WaveActor {
    /** The item's fall frames (BoardEffects.frameAssets). */
    public Animation<TextureRegion> region;
    /** Moving; PuzzleTile sets it when it launches the item. */
    public boolean active;

    @Override
    public void act(float delta) {
        frames = region;
        scrolling = active;
        super.act(delta);
        // Once the fade PuzzleTile gave it has run out, the item leaves its layer and goes back
        // to the pool it came from.
        if (getActions().size == 0 && getColor().a <= 0.0F) {
            remove();
            Pools.get(FlyingItem.class, 100).free(this);
        }
    }

    @Override
    public void reset() {
        super.reset();
        region = null;
        active = false;
        scrolling = false;
    }
}

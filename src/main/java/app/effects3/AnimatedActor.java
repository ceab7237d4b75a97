/*
 * Wraps a Spine skeleton as a scene2d actor. act advances the animation state, applies it to the
 * skeleton and updates world transforms, and draw renders the skeleton at the actor's position
 * through a polygon batch. Both public fields must be assigned before the first act or draw,
 * because those methods dereference them. When the stage batch is not a PolygonSpriteBatch, draw
 * pauses it, renders with the shared batch in GameApp.instance.atlasManager, and then restarts the
 * stage batch.
 */
package app.effects3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import app.game.core.GameApp;
import app.util.Utils;

public class AnimatedActor extends Actor {
    public Skeleton skeleton;
    public AnimationState animState;

    public AnimatedActor(com.esotericsoftware.spine.AnimationStateData data) {
    }

    @Override
    public void act(float delta) {
        // The state is updated, applied and then turned into world transforms in this order, so
        // draw sees the bone positions for the current frame.
        this.animState.update(delta);
        this.animState.apply(this.skeleton);
        this.skeleton.updateWorldTransform();
        super.act(delta);
    }

    @Override
    public void clearActions() {
        super.clearActions();
        // Also removes the animation-state listeners, so callbacks added for earlier animations
        // are dropped together with the actor's actions.
        this.animState.clearListeners();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only one batch may be drawing at a time. A non-polygon stage batch is therefore ended,
        // and the shared polygon batch takes over with the same projection and transform.
        boolean ownsBatch = !(batch instanceof PolygonSpriteBatch);
        if (ownsBatch) {
            batch.end();
            PolygonSpriteBatch spriteBatch = GameApp.instance.atlasManager;
            spriteBatch.setProjectionMatrix(batch.getProjectionMatrix());
            spriteBatch.setTransformMatrix(batch.getTransformMatrix());
            spriteBatch.begin();
        }

        Color skeletonColor = this.skeleton.getColor();
        float oldAlpha = skeletonColor.a;
        // Scales the skeleton alpha for this draw only. For example, skeleton alpha 1, actor alpha
        // 0.5 and parentAlpha 0.8 give 0.4. The old value is put back afterwards so the factor
        // doesn't compound frame after frame.
        skeletonColor.a *= getColor().a * parentAlpha;
        Skeleton skeleton = this.skeleton;
        float x = getX();
        float y = getY();
        skeleton.setX(x);
        skeleton.setY(y);
        GameApp.instance.camera.draw(ownsBatch ? GameApp.instance.atlasManager : (PolygonSpriteBatch) batch, skeleton);
        skeletonColor.a = oldAlpha;

        // Restarts the stage batch so later actors keep drawing with it.
        if (ownsBatch) {
            GameApp.instance.atlasManager.end();
            batch.begin();
        }
    }

    /**
     * Throws IllegalArgumentException when the name is absent from the skeleton data, rather than
     * queueing nothing.
     */
    public void setAnimation(int trackIndex, String name, boolean loop, float transitionTime) {
        AnimationState animationState = this.animState;
        Animation animation = animationState.getData().getSkeletonData().findAnimation(name);
        if (animation == null) {
            throw new IllegalArgumentException(Utils.concatStrings("Animation not found: ", name));
        } else {
            // Queues after the last entry of the track, or sets it at once on an empty track. A
            // non-positive transitionTime is added to the previous entry's end time, minus the mix.
            animationState.addAnimation(trackIndex, animation, loop, transitionTime);
        }
    }
}

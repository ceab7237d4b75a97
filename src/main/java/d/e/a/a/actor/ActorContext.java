/*
 * Holds a Spine skeleton setup as public fields (animation state data, animation state, JSON
 * loader, skeleton data and skeleton) for subclasses to fill and share.
 */
package d.e.a.a.actor;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public abstract class ActorContext {

    public AnimationStateData renderer;
    public AnimationState sound;
    public SkeletonJson hud;
    public SkeletonData panel;
    public Skeleton overlay;
}

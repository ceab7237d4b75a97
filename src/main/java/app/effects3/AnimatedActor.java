package app.effects3;

import d.b.a.u.a.b;
import app.game.core.GameApp;
import app.util.Utils;

public class AnimatedActor extends b {
    public d.c.a.m skeleton;
    public d.c.a.b animState;

    /**
     * skeleton and animState are not set here; they must be assigned before act, draw or
     * setAnimation.
     */
    public AnimatedActor(AnimatedActorData data) {
    }

    @Override
    public void act(float delta) {
        // Advances the animation state and applies it to the skeleton before the actor's own
        // actions run.
        this.animState.n(delta);
        this.animState.a(this.skeleton);
        this.skeleton.g();
        super.act(delta);
    }

    @Override
    public void clearActions() {
        super.clearActions();
        this.animState.d_4.clear();
    }

    @Override
    public void draw(d.b.a.q.q.b batch, float parentAlpha) {
        // A batch that is already of the atlasManager type is used as is; otherwise it is ended
        // and atlasManager takes over with state copied from it.
        boolean ownsBatch = !(batch instanceof d.b.a.q.q.m);
        if (ownsBatch) {
            batch.d();
            d.b.a.q.q.m spriteBatch = GameApp.instance.atlasManager;
            spriteBatch.S(batch.e());
            spriteBatch.I(batch.m());
            spriteBatch.begin();
        }

        d.b.a.q.a skeletonColor = this.skeleton.j;
        // Skeleton alpha is scaled only for this draw and restored afterwards, so it does not
        // compound across frames.
        float oldAlpha = skeletonColor.d_4;
        skeletonColor.d_4 *= getColor().d_4 * parentAlpha;
        d.c.a.m skeleton = this.skeleton;
        float x = getX();
        float y = getY();
        skeleton.k = x;
        skeleton.l = y;
        GameApp.instance.camera.a(batch, skeleton);
        skeletonColor.d_4 = oldAlpha;

        if (ownsBatch) {
            GameApp.instance.atlasManager.d();
            batch.begin();
        }
    }

    public void setAnimation(int trackIndex, String name, boolean loop, float transitionTime) {
        d.c.a.b animationState = this.animState;
        d.c.a.a animation = animationState.a_5.a.a(name);
        // An unknown animation name throws instead of queueing nothing.
        if (animation == null) {
            throw new IllegalArgumentException(Utils.concatStrings("Animation not found: ", name));
        } else {
            d.c.a.b.f_2 last = animationState.e(trackIndex);

            // Walk to the last queued entry of the track.
            d.c.a.b.f_2 current;
            for (current = last; current != null; current = last) {
                last = current.b;
                if (last == null) {
                    break;
                }
            }

            d.c.a.b.f_2 newEntry = animationState.m(trackIndex, animation, loop, current);
            // With nothing queued, the entry replaces the track at once and transitionTime is used
            // as given.
            if (current == null) {
                animationState.j(trackIndex, newEntry, true);
                animationState.e.a();
            } else {
                current.b = newEntry;
                // A non-positive value is added to the previous entry's end time, so negatives
                // start earlier. Example: looping entry with g=2, k=3.5 ends at 2*(1+1)=4; minus a
                // mix of 0.2 gives 3.8.
                if (transitionTime <= 0.0F) {
                    float duration = current.g - 0.0F;
                    if (duration != 0.0F) {
                        if (current.f) {
                            transitionTime += duration * (1.0F + (float) ((int) (current.k / duration)));
                        } else {
                            transitionTime += Math.max(duration, current.k);
                        }

                        transitionTime -= animationState.a_5.a(current.a, animation);
                    } else {
                        // A zero-length previous animation starts the new one at its current k.
                        transitionTime = current.k;
                    }
                }
            }

            newEntry.j = transitionTime;
        }
    }
}

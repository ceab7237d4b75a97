/*
 * Builds the animated background from the shared bonuses atlas and the bg.json skeleton. It
 * exposes the pose (skeleton), the mix settings and the playback state (drawable) as public fields
 * for whatever renders it.
 */
package app.bonus.card;

import app.game.core.App;
import com.badlogic.gdx.Gdx;
import app.config.ScreenMetrics;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class BackgroundSkeleton {
    public Skeleton skeleton;
    public AnimationStateData animation;
    public AnimationState drawable;

    public BackgroundSkeleton() {

        SkeletonJson loader = new SkeletonJson(App.getAtlasByName("bonuses_atlas"));
        // Scaling by the reciprocal of the aspect ratio shrinks the skeleton on wider screens; a
        // ratio of 2.0 loads it at half size.
        loader.setScale(1.0f / ScreenMetrics.getAspectRatio());
        SkeletonData skeletonData = loader.readSkeletonData(((AndroidFiles) Gdx.files).internal("skeletons/bg.json"));
        skeleton = new Skeleton(skeletonData);
        animation = new AnimationStateData(skeletonData);
        drawable = new AnimationState(animation);

    }
}

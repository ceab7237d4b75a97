/*
 * Holds one bonus choice: its own card skeleton parsed from card.json, its playback state, the
 * icon attachment and the reward callback. Because each instance parses its own SkeletonData,
 * changing one item's skin does not touch another's.
 */
package app.bonus.card;

import app.game.core.App;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class BonusItem {
    public AnimationState animState;
    public boolean enabled;
    public RegionAttachment sprite;
    public Skeleton animationState;
    public SkeletonData skeleton;
    public SkeletonJson loader;
    public RewardListener listener;
    public AnimationStateData stateData;

    public BonusItem() {
        this.loader = new SkeletonJson(App.getAtlasByName("bonuses_atlas"));
        // This scale is the same factor that BonusConfig.applyScale uses, so attachments built
        // there line up with the loaded bones.
        this.loader.setScale(0.25146198f);
        this.skeleton = this.loader.readSkeletonData(((AndroidFiles) Gdx.files).internal("skeletons/card.json"));
        this.animationState = new Skeleton(this.skeleton);
        this.stateData = new AnimationStateData(this.skeleton);
        this.animState = new AnimationState(this.stateData);
        this.enabled = false;
    }
    /**
     * Places sprite into slot 6 of the default skin under "icon_01". buildItem must already have
     * set sprite.
     */
    public void playIdle() {
        this.skeleton.getDefaultSkin().setAttachment(6, "icon_01", this.sprite);
    }

    public interface RewardListener {
        void onReward(int i);
    }
}

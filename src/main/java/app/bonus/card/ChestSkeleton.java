/*
 * Loads chest.json and swaps the textures of its two chest mesh attachments for regions whose
 * names end in the given suffix. BonusConfig uses "_red" and "" as suffixes. Each instance parses
 * its own SkeletonData, so the swap made for one chest never reaches the other. It then creates
 * the pose, the mix settings and the playback state from that data.
 */
package app.bonus.card;

import app.game.core.App;
import com.badlogic.gdx.Gdx;
import app.config.ScreenMetrics;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.MeshAttachment;

public class ChestSkeleton {
    public Skeleton chestState;
    public AnimationStateData chestAnimation;
    public AnimationState chestDrawable;

    public ChestSkeleton(String opened) {

        SkeletonJson loader = new SkeletonJson(App.getAtlasByName("bonuses_atlas"));
        // Uses the same reciprocal-aspect scale as the background so the two line up on screen.
        loader.setScale(1.0f / ScreenMetrics.getAspectRatio());
        AndroidFiles handle = (AndroidFiles) Gdx.files;
        SkeletonData skeletonData = loader.readSkeletonData(handle.getFileHandle("skeletons/chest.json", Files.FileType.Internal));

        ((MeshAttachment) skeletonData.getDefaultSkin().getAttachment(9, "chestClosed"))
                .setRegion(App.getRegionFromAtlas("bonuses_atlas", "chestClosed" + opened));
        ((MeshAttachment) skeletonData.getDefaultSkin().getAttachment(0, "chest"))
                .setRegion(App.getRegionFromAtlas("bonuses_atlas", "chest" + opened));

        ((MeshAttachment) skeletonData.getDefaultSkin().getAttachment(9, "chestClosed")).updateUVs();
        ((MeshAttachment) skeletonData.getDefaultSkin().getAttachment(0, "chest")).updateUVs();

        // The regions are swapped and updateUVs is called before the skeleton is built. updateUVs
        // recomputes the mesh texture coordinates for the new region; without it the meshes would
        // keep sampling the old one.
        chestState = new Skeleton(skeletonData);
        chestAnimation = new AnimationStateData(skeletonData);
        chestDrawable = new AnimationState(chestAnimation);
    }


}

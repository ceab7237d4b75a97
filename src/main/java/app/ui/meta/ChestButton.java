/*
 * Builds the opened chest button from the btnChest Spine skeleton, scaled to 0.44. It swaps the
 * chestRed mesh attachment's region for chestGreen and recomputes its UVs so the new region maps
 * correctly. hud, panel, overlay, renderer and sound are each built from the one before, so their
 * order matters.
 */
package app.ui.meta;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import app.game.core.GameApp;

public class ChestButton extends MetaButton
{
    public ChestButton()
    {
        opened = true;
        hud = new SkeletonJson(GameApp.getAtlasByName("meta_atlas"));
        hud.setScale(0.44f);
        AndroidFiles files = (AndroidFiles) Gdx.files;
        // Gdx.files is cast to AndroidFiles, so this constructor only works on the Android
        // backend.
        panel = hud.readSkeletonData(files.getFileHandle("skeletons/btnChest.json", Files.FileType.Internal));
        ((MeshAttachment)panel.getDefaultSkin().getAttachment(17, "chestRed")).setRegion(GameApp.getRegionFromAtlas("meta_atlas", "chestGreen"));
        ((MeshAttachment)panel.getDefaultSkin().getAttachment(17, "chestRed")).updateUVs();
        overlay = new Skeleton(panel);
        renderer = new AnimationStateData(panel);
        sound = new AnimationState(renderer);
    }
}

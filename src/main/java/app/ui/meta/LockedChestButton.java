/*
 * Builds the locked chest button from the same btnChest skeleton as ChestButton, scaled to 0.44.
 * It keeps the default chestRed region and sets opened to false.
 */
package app.ui.meta;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import app.game.core.GameApp;

public class LockedChestButton extends MetaButton
{
    public LockedChestButton()
    {
        opened = false;
        hud = new SkeletonJson(GameApp.getAtlasByName("meta_atlas"));
        hud.setScale(0.44f);
        AndroidFiles files = (AndroidFiles) Gdx.files;
        panel = hud.readSkeletonData(files.getFileHandle("skeletons/btnChest.json", Files.FileType.Internal));
        overlay = new Skeleton(panel);
        renderer = new AnimationStateData(panel);
        sound = new AnimationState(renderer);
    }
}

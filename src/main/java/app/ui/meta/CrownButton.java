/*
 * Builds the crown button from the btnCrown Spine skeleton at 0.44 scale. It chains hud, panel,
 * overlay, renderer and sound in that order, each built from the previous one. It extends
 * ActorContext directly and has no opened flag.
 */
package app.ui.meta;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import d.e.a.a.actor.ActorContext;
import app.game.core.GameApp;

public class CrownButton extends ActorContext
{
    public CrownButton()
    {
        hud = new SkeletonJson(GameApp.getAtlasByName("meta_atlas"));
        hud.setScale(0.44f);
        AndroidFiles files = (AndroidFiles) Gdx.files;
        panel = hud.readSkeletonData(files.getFileHandle("skeletons/btnCrown.json", Files.FileType.Internal));
        overlay = new Skeleton(panel);
        renderer = new AnimationStateData(panel);
        sound = new AnimationState(renderer);
    }
}

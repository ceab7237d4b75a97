/*
 * Shows one collected goal icon with a victory tick at its lower right. A type of -1 picks the
 * sprite without an index and any other value the sprite with that atlas index; size scales a
 * 50-unit square, so 1.09 gives 54.5.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RewardItem2 extends SimpleActor
{
    public Image icon;
    public RegionImage victorySign = new RegionImage("popups_atlas", "v_sign");

    public RewardItem2(String assetName, int type, float size) {
        if(type == -1) {
            icon = new Image(App.getAtlasByName("in_game_atlas").createSprite(assetName));
        }
        else {
            icon = new Image(App.getAtlasByName("in_game_atlas").createSprite(assetName, type));
        }
        icon.setSize(size * 50, size * 50);
        // The tick sits 25 left of the icon's right edge and 6 below its bottom.
        victorySign.setPosition(icon.getRight() - 25, -6);
        addActor(icon);
        addActor(victorySign);
    }
}

/*
 * Draws one booster slot: a container image with the booster's atlas image, looked up by id
 * through GameHelper, placed over it. The asset's position comes from the Utils helpers relative
 * to the container's centre, and is then shifted by a small x and y nudge chosen per booster id.
 * The actor takes the container's size, and the asset is added last so it draws on top.
 */
package app.popup.reward.action;

import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.util.Utils;

public class BoostIcon extends SimpleActor {
    public String boostId;

    public BoostIcon(String boostId) {
        super();
        this.boostId = boostId;
        final Actor cont = new RegionImage("popups_atlas", "boost_continue_cont");
        addActor(cont);
        setSize(cont.getWidth(), cont.getHeight());

        final String assetName = GameHelper.getBoosterAssetName(boostId);
        final RegionImage asset = new RegionImage("popups_atlas", assetName);

        float xPos = Utils.computeXFromRight(asset, 2, cont.getWidth() / 2f);
        float xOffset = 0;
        // An id with no case here, including any unknown id, keeps xOffset 0, so the asset stays
        // at xPos.
        switch (boostId) {
            case "HYPER_ID": {
                xOffset = GameHelper.normalizeScale(5);
                break;
            }
            case "LIGHTENING_ID": {
                xOffset = GameHelper.normalizeScale(10);
                break;
            }
            case "DYNAMITE_ID": {
                xOffset = GameHelper.normalizeScale(12);
                break;
            }
        }
        // the per-booster offset is scaled once more when applied
        asset.setX(xPos + GameHelper.normalizeScale(xOffset));

        float yPos = Utils.computeYFromBottom(asset, 2, cont.getHeight() / 2f);
        float yOffset = 0;

        // Only HYPER_ID and DYNAMITE_ID get a vertical nudge; LIGHTENING_ID and all other ids stay
        // at yPos.
        switch (boostId) {
            case "HYPER_ID": {
                yOffset = GameHelper.normalizeScale(-3);
                break;
            }
            case "DYNAMITE_ID": {
                yOffset = GameHelper.normalizeScale(-5);
                break;
            }
        }

        // As with x, the offset is normalized twice: for HYPER_ID the shift is
        // normalizeScale(normalizeScale(-3)).
        asset.setY(yPos + GameHelper.normalizeScale(yOffset));

        addActor(asset);
    }
}

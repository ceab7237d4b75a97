/*
 * Builds a tile for a level-clear offer. The tile holds a container image, a booster icon whose
 * atlas name is chosen by id from a fixed table, and an amount label built from "x" and amount.
 * Touch is disabled, so neither the tile nor its children receive touch events. The tile takes the
 * container's size.
 */
package app.popup.reward.action;

import app.game.core.App;
import app.game.core.Layout;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.TintedImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.util.Utils;

public class ClearBoostGroup extends SimpleActor {

    @SuppressWarnings("MagicNumber")
    public ClearBoostGroup(String boosterId, int amount) {
        setTransform(false);

        setTouchable(Touchable.disabled);

        final Actor cont = new TintedImage("popups_atlas", "lv_clear_boost_continue_cont");

        // An id outside the seven cases below leaves assetName null, and it is passed to
        // TintedImage as it is.
        String assetName = null;

        switch (boosterId) {
            case "ROCKET_ID":
                assetName = "lv_clear_boost_rocket";
                break;
            case "DYNAMITE_ID":
                assetName = "lv_clear_boost_dynamite";
                break;
            case "LIGHTENING_ID":
                assetName = "lv_clear_boost_lightening";
                break;
            case "HYPER_ID":
                assetName = "lv_clear_boost_diamond";
                break;
            case "HAMMER_ID":
                assetName = "lv_clear_boost_hammer";
                break;
            case "SHUFFLE_ID":
                assetName = "lv_clear_boost_shuffle";
                break;
            case "ARROW_ID":
                assetName = "lv_clear_boost_arrow";
                break;
        }

        final Actor icon = new TintedImage("popups_atlas", assetName);
        final Actor label = App.createStyledLabel(Utils.concatStringInt("x", amount), App.localize("clear_level_offer_elem_amount"), Layout.colorPrimary, "PopupAbs");

        // Align value 1 is center, so the icon's centre lands on the container's centre.
        icon.setPosition(cont.getWidth() / 2f, cont.getHeight() / 2f, 1);
        // The label's left edge is placed 12 units in from the container's right edge at y 0, so a
        // wide label extends past the tile's width.
        label.setPosition(cont.getWidth() - 12, 0);

        setSize(cont.getWidth(), cont.getHeight());

        addActor(cont);
        addActor(icon);
        addActor(label);
    }

}

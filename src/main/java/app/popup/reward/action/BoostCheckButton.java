/*
 * Builds a checkbox-style actor: a button background inside its own group, with a localized label
 * to its right. An AdsToggleAction is then built from this actor, the check-mark image and the
 * button group, and is attached as the button's listener through GameHelper. The check-mark image
 * is given an offset but is not added to any group here.
 */
package app.popup.reward.action;

import app.game.core.App;
import app.game.core.Layout;
import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.TintedImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoostCheckButton extends SimpleActor {
    public boolean checked;

    public BoostCheckButton(String name) {
        super();

        setTransform(false);

        final Actor btnCont = new TintedImage("popups_atlas", "btn_for_check_mark");
        final TintedImage checkMark = new TintedImage("popups_atlas", "boost_check");

        checkMark.setPosition(-2f, 1f);

        final Group btn = new Group();
        btn.addActor(btnCont);

        setSize(btnCont.getWidth(), btnCont.getHeight());

        final Actor btnText = App.createLocalizedLabel(name, Layout.colorPrimary, "PopupAbs");
        // The label starts 10 units right of the background's right edge and sits 2 units lower.
        btnText.setPosition(btnCont.getRight() + 10f, -2f);

        addActor(btn);
        addActor(btnText);

        // The final width runs from the background's left edge to the label's right edge, and the
        // height is the background's; the label's -2 y offset is not counted.
        setSize(btnText.getRight(), btnCont.getHeight());

        AdsToggleAction tile = new AdsToggleAction(this, checkMark, btn);
        GameHelper.setupListenersSimple(btn, tile);
    }
}

/*
 * Builds a one-line sentence from font labels laid left to right with scaled gaps of 10. The line
 * holds a localized prefix, the number 5 in red and a localized moves word. When the offer holds
 * more than one entry, a plus and a singular or plural boost word follow. Width tracks the right
 * edge of the last label added.
 */
package app.popup.reward.action;

import app.game.core.App;
import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;
import d.e.a.a.shop.PurchaseRecord;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OutOfMovesRow extends SimpleActor {

    public PurchaseRecord model;

    public OutOfMovesRow(PurchaseRecord model) {
        this.model = model;
        reset();
    }

    @Override
    public void reset() {
        // Two or more entries select the localized "big" font key; otherwise the "small" key is
        // used.
        final String fontName = App.localize(model.contents.size() >= 2 ? "out_of_moves_offer_big" : "out_of_moves_offer_small");

        final Actor l1 = App.createFontLabel(App.getBundleString("wooden_popup_out_of_moves_add"), fontName, Color.valueOf("6a3221"));
        final Actor l2 = App.createFontLabel("5", fontName, Color.valueOf("ae2b2b"));
        final Actor l3 = App.createFontLabel(App.getBundleString("wooden_popup_out_of_moves_moves"), fontName, Color.valueOf("6a3221"));

        addActor(l1);
        l2.setX(l1.getRight() + GameHelper.normalizeScale(10));
        addActor(l2);
        l3.setX(l2.getRight() + GameHelper.normalizeScale(10));
        addActor(l3);

        setWidth(l3.getRight());

        // With 1 entry the line ends at l3. With 2 entries a "+" and the singular boost string are
        // added, and with 3 or more the plural string is used instead.
        if (model.contents.size() > 1) {
            final Actor l4 = App.createFontLabel("+", fontName, Color.valueOf("6a3221"));

            l4.setX(l3.getRight() + GameHelper.normalizeScale(10));

            addActor(l4);

            final Actor l5;

            if (model.contents.size() == 2) {
                l5 = App.createFontLabel(App.getBundleString("wooden_popup_out_of_moves_boost"), fontName, Color.valueOf("ae2b2b"));
            } else {
                l5 = App.createFontLabel(App.getBundleString("wooden_popup_out_of_moves_boosts"), fontName, Color.valueOf("ae2b2b"));
            }

            l5.setX(l4.getRight() + GameHelper.normalizeScale(10));

            addActor(l5);

            setWidth(l5.getRight());
        }
    }
}

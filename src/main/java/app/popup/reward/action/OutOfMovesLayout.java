/*
 * Stacks a BoostRow of the offer's boosters at a scaled y of 70, above an OutOfMovesRow text line
 * at y 10. Whichever of the two is narrower is centred under the wider one, and the group takes
 * the wider one's width.
 */
package app.popup.reward.action;

import app.board2.GameHelper;
import d.e.a.a.shop.PurchaseRecord;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class OutOfMovesLayout extends Group {

    public PurchaseRecord model;

    public OutOfMovesLayout(PurchaseRecord model) {
        this.model = model;

        final Actor buttonGroup = new BoostRow(model);
        // The cast of this to OutOfMovesOffer means any other subclass throws ClassCastException
        // here.
        final Actor offers = new OutOfMovesRow(((OutOfMovesOffer) this).model);

        buttonGroup.setY(GameHelper.normalizeScale(70));
        offers.setY(GameHelper.normalizeScale(10));

        setHeight(buttonGroup.getTop());

        // For example, with widths 300 and 200, the offers row moves to x 50 and the group is 300
        // wide.
        if (buttonGroup.getWidth() > offers.getWidth()) {
            offers.setX(buttonGroup.getWidth() / 2f - offers.getWidth() / 2f);
            setWidth(buttonGroup.getRight());
        } else {
            buttonGroup.setX(offers.getWidth() / 2f - buttonGroup.getWidth() / 2f);
            setWidth(offers.getRight());
        }

        addActor(buttonGroup);
        addActor(offers);
    }

}

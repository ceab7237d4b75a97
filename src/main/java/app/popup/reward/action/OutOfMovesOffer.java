/*
 * A concrete out-of-moves offer that only passes the purchase record on to OutOfMovesLayout, whose
 * constructor needs this type.
 */
package app.popup.reward.action;

import d.e.a.a.shop.PurchaseRecord;

public class OutOfMovesOffer extends OutOfMovesLayout {

    public OutOfMovesOffer(PurchaseRecord model) {
        super(model);
    }

}

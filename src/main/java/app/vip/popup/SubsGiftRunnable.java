/*
 * Click action for the try button: hands the daily.gift.subs product id to GameHelper.trackEvent
 * with a SubscriptionCallback that handles the purchase result.
 */
package app.vip.popup;

import app.board2.GameHelper;

public final class SubsGiftRunnable implements Runnable {

    public final BecomeVipPopup popup;

    public SubsGiftRunnable(BecomeVipPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        BecomeVipPopup popup = this.popup;
        GameHelper.trackEvent("daily.gift.subs", new SubscriptionCallback(popup));
    }
}

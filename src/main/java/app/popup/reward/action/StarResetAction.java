/*
 * When run, clears a StarRatingView's filled flag, but only if the action was built with resetFlag
 * true; otherwise it changes nothing.
 */
package app.popup.reward.action;

public final class StarResetAction implements Runnable {

    public final boolean resetFlag;

    public final StarRatingView rating;

    public StarResetAction
            (final StarRatingView rating, final boolean resetFlag) {
        super();
        this.rating = rating;
        this.resetFlag = resetFlag;
    }

    @Override
    public final void run() {
        if (this.resetFlag) {
            rating.filled = false;
        }
    }
}

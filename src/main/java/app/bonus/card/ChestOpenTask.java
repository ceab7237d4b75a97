/*
 * Runnable that grants the selected card's reward with amount 1 and then runs the finish callback.
 * The reward is granted first.
 */
package app.bonus.card;

public final class ChestOpenTask implements Runnable{
    public final DailyBonusScreen screen;
    public final Runnable onFinish;

    @Override
    public final void run() {
        DailyBonusScreen daily = this.screen;
        Runnable onFinish = this.onFinish;
        // Passing true forces the payout whatever the item's enabled flag says.
        daily.selectedCard.applyReward(true, 1);
        onFinish.run();
    }

    public ChestOpenTask(DailyBonusScreen screen, Runnable onFinish) {
        this.screen = screen;
        this.onFinish = onFinish;
    }
}

/*
 * Runnable that empties track 0 of the card's animation at once, with no mix time.
 */
package app.bonus.card;

public final class CardResetTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        this.card.animState.setEmptyAnimation(0, 0.0f);
    }

    public CardResetTask(BonusCard card) {
        this.card = card;
    }
}

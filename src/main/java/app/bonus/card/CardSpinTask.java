/*
 * Runnable that empties track 0 of the card's animation with no mix time.
 */
package app.bonus.card;

public final class CardSpinTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        this.card.animState.setEmptyAnimation(0, 0.0f);
    }

    public CardSpinTask(BonusCard card) {
        this.card = card;
    }
}

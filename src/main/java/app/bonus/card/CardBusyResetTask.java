/*
 * Runnable that clears the card's busy flag.
 */
package app.bonus.card;

public final class CardBusyResetTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        this.card.busy = false;
    }

    public CardBusyResetTask(BonusCard card) {
        this.card = card;
    }
}

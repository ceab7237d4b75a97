/*
 * Runnable that makes the card back fully opaque again and then queues two more runnables. Posting
 * order makes the track clear run before the simple rotation starts.
 */
package app.bonus.card;

import com.badlogic.gdx.Gdx;

public final class CardShowTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        BonusCard card = this.card;
        card.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.app.postRunnable(new CardSpinTask(card));
        Gdx.app.postRunnable(new CardSimpleRotationTask(card));
    }

    public CardShowTask(BonusCard card) {
        this.card = card;
    }
}

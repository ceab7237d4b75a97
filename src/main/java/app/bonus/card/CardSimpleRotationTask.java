/*
 * Runnable that hides the card back after 0.035 seconds and plays the simple rotation once on
 * track 0.
 */
package app.bonus.card;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class CardSimpleRotationTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        BonusCard card = this.card;
        card.cardImage.addAction(Actions.delay(0.035f, Actions.alpha(0.0f, 0.0f)));
        card.animState.setAnimation(0, "card_rotation_simple_02", false);
    }

    public CardSimpleRotationTask(BonusCard card) {
        this.card = card;
    }
}

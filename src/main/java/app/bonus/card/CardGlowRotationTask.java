/*
 * Runnable that hides the card-back image and plays the glow rotation once on track 0 of the
 * card's skeleton.
 */
package app.bonus.card;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class CardGlowRotationTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        BonusCard card = this.card;
        // The alpha change takes no time but waits 0.035 seconds, so the back vanishes just after
        // the rotation begins.
        card.cardImage.addAction(Actions.delay(0.035f, Actions.alpha(0.0f, 0.0f)));
        card.animState.setAnimation(0, "card_rotation_main_glow", false);
    }

    public CardGlowRotationTask(BonusCard card) {
        this.card = card;
    }
}

package app.bonus.card;

import common.game.base.Game;

public final class CardGlowRotationTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        BonusCard card = this.card;
        card.cardImage.addAction(Game.delay(0.035f, Game.alpha(0.0f, 0.0f)));
        // Same pattern as CardSimpleRotationTask, with the glow animation instead.
        card.animState.i(0, "card_rotation_main_glow", false);
    }

    public CardGlowRotationTask(BonusCard card) {
        this.card = card;
    }
}

/*
 * Runnable that adds a burst of sparkle particles to a card. It runs 0.7 seconds into the card's
 * entrance.
 */
package app.bonus.card;

import app.ui.effects.particles.Sparkle;
import app.ui.effects.particles.SparkleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pools;

public final class CardAddEffectTask implements Runnable{
    public final BonusCard card;

    @Override
    public final void run() {
        Group group = this.card;
        // The pooled Sparkle is reset before reuse so state left from an earlier burst does not
        // carry over.
        Sparkle sparkle = (Sparkle) Pools.get(Sparkle.class, 100).obtain();
        sparkle.reset();
        SparkleEmitter.emit(sparkle, new SparkleEmitter.Area(5.0f, 5.0f, 105.0f, 66.0f, 5.0f), 100, 10.0f);
        group.addActor(sparkle);
    }

    public CardAddEffectTask(BonusCard card) {
        this.card = card;
    }
}

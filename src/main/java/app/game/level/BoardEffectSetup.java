/*
 * Runs when a card starts to fly up from the chest. It zeroes the chest panel's timer and
 * schedules a PanelGrowTask 0.8 seconds later. It then takes a glow effect and a tracer effect
 * from their pools, resets each, places them at fixed points and passes both to the panel's
 * bonusEffect.
 */
package app.game.level;

import app.bonus.card.CardPanel;
import app.bonus.card.PanelGrowTask;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import effects.render.EffectHelper;

public final class BoardEffectSetup implements Runnable {
    public final ChestScreen screen;

    @Override
    public final void run() {
        CardPanel panel = screen.chestGroup;
        panel.timer = 0f;
        panel.addAction(Actions.delay(0.8f, Actions.run(new PanelGrowTask(panel))));
        // reset(true) restarts a pooled effect that may still hold state from its last use before
        // it is placed again.
        PooledEffect ge = (PooledEffect) EffectHelper.glowPool.obtain();
        ge.reset(true);
        ge.setPosition(180.0f, 86.0f);
        panel.bonusEffect.q(ge);
        PooledEffect tracer = (PooledEffect) EffectHelper.tracerPool.obtain();
        tracer.reset(true);
        tracer.setPosition(295.0f, 70.0f);
        panel.bonusEffect.q(tracer);
    }

    public BoardEffectSetup(ChestScreen screen) {
        this.screen = screen;
    }
}

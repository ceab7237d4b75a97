package app.game.level;

import app.bonus.card.CardPanel;
import app.bonus.card.PanelGrowTask;

import c.g.b.b;

import d.b.a.q.q.i.a;

import effects.render.EffectHelper;

/**
 * Resets the panel timer and attaches one pooled glow and one pooled tracer effect to bonusEffect.
 * ChestRewardReveal schedules this once per card, so each run adds another pair.
 */
public final class BoardEffectSetup implements Runnable {
    public final ChestScreen screen;

    @Override
    public final void run() {
        CardPanel panel = screen.chestGroup;
        panel.timer = 0f;
        panel.addAction(b.e0(0.8f, b.i1(new PanelGrowTask(panel))));
        a ge = (a) EffectHelper.glowPool.obtain();
        ge.w(true);
        ge.E(180.0f, 86.0f);
        panel.bonusEffect.q(ge);
        a tracer = (a) EffectHelper.tracerPool.obtain();
        tracer.w(true);
        tracer.E(295.0f, 70.0f);
        panel.bonusEffect.q(tracer);
    }

    public BoardEffectSetup(ChestScreen screen) {
        this.screen = screen;
    }
}

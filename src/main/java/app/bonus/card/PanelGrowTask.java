/*
 * Runnable that plays sound 93 at rotationTime plus 1 and then raises rotationTime by 0.07.
 * Repeated runs pass 1.0, then 1.07, then 1.14.
 */
package app.bonus.card;

import app.game.state.SoundEffects;

public final class PanelGrowTask implements Runnable{
    public final CardPanel panel;

    @Override
    public final void run() {
        CardPanel panel = this.panel;
        SoundEffects.playSoundAtVolume(93, panel.rotationTime + 1.0f);
        panel.rotationTime += 0.07f;
    }

    public PanelGrowTask(CardPanel panel) {
        this.panel = panel;
    }
}

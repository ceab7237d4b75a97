/*
 * Group whose act loop refreshes the next-claim countdown about once per second: it rewrites the
 * shared builder from the SignatureTimer's remaining time and sets it on the label, or, once the
 * timer reports expiry, rebuilds the owning ClaimVipPopup's content.
 */
package app.vip.popup;

import app.board2.GameHelper;
import app.config.SignatureTimer;
import app.config.TimeSignature;
import app.game.core.GameApp;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TimerGroup extends Group {

    public final ClaimVipPopup claimPopup;
    public final SignatureTimer timeSource;
    public final StringBuilder builder;
    public final Label timerLabel;

    public float elapsed = 0f;

    public TimerGroup(ClaimVipPopup popup, SignatureTimer timeSource, StringBuilder builder, Label timerLabel) {
        this.claimPopup = popup;
        this.timeSource = timeSource;
        this.builder = builder;
        this.timerLabel = timerLabel;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // elapsed keeps its remainder so ticks don't drift: with 0.4-second frames it reaches 1.2
        // after three calls, and the fourth call updates and keeps 0.2 before adding its own
        // delta.
        if (elapsed > 1f) {
            elapsed -= 1f;
            TimeSignature currentTs = GameApp.instance.tickGcTimer(500L);
            if (timeSource.isExpired(currentTs)) {
                claimPopup.buildContent(claimPopup.content);
            } else {
                GameHelper.appendDuration(builder, timeSource.remainingMillis(GameApp.instance.tickGcTimer(500L)));
            }
            timerLabel.setText(builder);
        }
        elapsed += delta;
    }
}

/*
 * Animated HUD number that follows GameStats.distance and ignores negative values. Each frame the
 * shown value closes a tenth of the gap to the target, and each new target restarts the label's
 * bounce; reset zeroes both values.
 */
package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.e.a.a.actor.SimpleActor;
import app.effects3.BouncingWrapper;
import app.game.core.App;
import app.state.GameStats;

public class AnimatedCounter extends SimpleActor {
    public Label label;
    public BouncingWrapper animatedLabel;
    public StringBuilder textBuilder;

    public double displayValue;
    public double targetValue;

    public AnimatedCounter() {
        setTransform(false);
        textBuilder = new StringBuilder();

        label = App.createLabel("0", "upper_big_font");
        label.setAlignment(1);
        label.pack();

        animatedLabel = new BouncingWrapper<>(label, 0.2, 0.4);
        animatedLabel.cycleLength = 0.2;
        addActor(animatedLabel);
    }

    @Override
    public void act(float delta) {
        int distance = GameStats.distance;
        if (targetValue != distance && distance >= 0) {
            targetValue = distance;
            animatedLabel.restartCycle();
        }
        // From 0 toward 100 the shown value goes 10, 19, 27.1 and so on; once the gap is under 1
        // it snaps, so it ends exactly on the target.
        if (Math.abs(targetValue - displayValue) >= 1.0)
            displayValue += (targetValue - displayValue) / 10.0;
        else
            displayValue = targetValue;

        textBuilder.setLength(0);
        textBuilder.append((int) displayValue);

        label.setText(textBuilder);

        super.act(delta);
    }

    @Override
    public void reset() {
        displayValue = 0.0;
        targetValue = 0.0;

        label.setText("0");
    }
}

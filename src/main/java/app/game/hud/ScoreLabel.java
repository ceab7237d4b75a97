package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.state.GameStats;
import app.board.LimitKind;
import app.world.level.LevelState;

/**
 * Shows remaining() centred horizontally on x = 0. The text is rebuilt only when that
 * value changes.
 */
public class ScoreLabel extends SimpleActor {
    public Label label;
    public int lastValue;
    public StringBuilder textBuilder;

    public ScoreLabel() {
        setTransform(false);

        // One builder is reused for every update of the label text.
        textBuilder = new StringBuilder();
        lastValue = GameStats.startLevel;
        textBuilder.append(lastValue);

        label = App.createLabel(textBuilder, "upper_big_font");
        label.setAlignment(1);

        Actor labelActor = label;
        labelActor.setPosition(-labelActor.getWidth() / 2.0f, 0.0f);

        addActor(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Polled every frame and compared with lastValue, so nothing is rebuilt while the value
        // stays the same.
        if (remaining() != lastValue)
            reset();
    }

    /**
     * The moves left (GameStats.startLevel), or in a time-limited level the seconds left
     * (GameStats.speed) rounded up, so the label reads 0 only when the time is out.
     */
    public static int remaining() {
        if (LevelState.instance.levelData.getLimitKind() == LimitKind.Time) {
            return (int) Math.ceil(GameStats.speed);
        }
        return GameStats.startLevel;
    }

    @Override
    public void dispose() {
        remove();
        label = null;
    }

    @Override
    public void reset() {
        // After dispose the label is null, and reset does nothing.
        if (label != null) {
            lastValue = remaining();

            textBuilder.setLength(0);
            textBuilder.append(lastValue);

            label.setText(textBuilder);
            label.setAlignment(1);
            label.pack();

            Actor labelActor = label;
            // The label is recentred because its width changes with the text.
            labelActor.setPosition(-labelActor.getWidth() / 2.0f, 0.0f);
        }
    }
}

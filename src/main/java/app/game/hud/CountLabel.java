/*
 * Label centred on x = 0 that shows LevelState.instance.stepCount, read at creation and on each
 * reset; after dispose detaches it and drops the label, reset does nothing.
 */
package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.util.Utils;
import app.world.level.LevelState;

public class CountLabel extends SimpleActor {
    public Label label;

    public CountLabel() {
        setTransform(false);
        label = App.createLabel("" + LevelState.instance.stepCount, "upper_big_font");

        reset();

        addActor(label);
    }

    @Override
    public void dispose() {
        remove();
        label = null;
    }

    @Override
    public void reset() {
        if (label != null) {
            label.setText(Utils.createBuilderFrom("").append(LevelState.instance.stepCount).toString());
            label.setAlignment(1);
            label.pack();

            Actor labelActor = label;
            // Moving left by half the packed width centres the text on x = 0; a 40-wide label sits
            // at −20.
            labelActor.setPosition(-labelActor.getWidth() / 2.0f, 0.0f);
        }
    }
}

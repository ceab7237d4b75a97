package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The upper panel's lives counter, bouncing as BouncingWrapper does. */
public class LifeItem extends BouncingWrapper<Actor> {
    public LifeItem(Actor livesPanel, double period, double strength) {
        super(livesPanel, period, strength);
    }
}

/*
 * Holds one child actor and makes it pulse in scale. For period seconds after a restart, the scale
 * is baseScale plus amplitude times a half sine wave, then it settles back at baseScale. The
 * wrapper resizes itself to the child every frame and enables group transform only during the
 * pulse. The constructor starts elapsed at period, so nothing pulses until restartCycle or bounce
 * sets elapsed back to zero.
 */
package app.effects3;

import com.badlogic.gdx.scenes.scene2d.Actor;
import d.e.a.a.actor.SimpleActor;

public class BouncingWrapper<T extends Actor> extends SimpleActor {
    public double period;
    public double cycleLength;
    public double amplitude;
    public double elapsed;
    public double currentOffset;
    public float baseScale = 1.0f;
    public T wrapped;

    public BouncingWrapper(T wrapped, double period, double strength) {
        setTransform(false);
        this.wrapped = wrapped;
        this.period = period;
        this.amplitude = strength;
        addActor(wrapped);
        setSize(this.wrapped.getWidth(), this.wrapped.getHeight());
        this.elapsed += period;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float myWidth = wrapped.getWidth();
        float myHeight = wrapped.getHeight();
        setSize(myWidth, myHeight);
        setOrigin(wrapped.getX(1), wrapped.getY(1));
        elapsed += delta;

        if (elapsed <= period) {
            setTransform(true);
            // Example: period 0.4 and amplitude 0.2. At elapsed 0.2, sin(π/2) = 1 gives baseScale
            // + 0.2. At 0.4 the sine is back to 0.
            currentOffset = Math.sin(elapsed * Math.PI / period) * amplitude;
            setScale((float) (((double)baseScale) + currentOffset));
        } else {
            setTransform(false);
            currentOffset = 0;
            setScale(baseScale);
        }
    }

    public void restartCycle() {
        // A restart is refused only while elapsed is below cycleLength. cycleLength starts at 0,
        // so with the default every call restarts, even mid-pulse.
        if (elapsed < cycleLength) {
            return;
        }
        float myWidth = wrapped.getWidth();
        float myHeight = wrapped.getHeight();
        setSize(myWidth, myHeight);
        elapsed = 0;
    }

    /** restartCycle under the name the reward tasks call when an item lands on the wrapped actor. */
    public void bounce() {
        restartCycle();
    }
}

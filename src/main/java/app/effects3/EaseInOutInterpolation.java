/*
 * An ease-in-out curve made of a cubic on each half, with the factors setting how far each half
 * dips back before or overshoots after. Input 0 to 0.5 maps to output 0 to 0.5, and 0.5 to 1 maps
 * to 0.5 to 1.
 */
package app.effects3;

import com.badlogic.gdx.math.Interpolation;

public class EaseInOutInterpolation extends Interpolation {
    public final float easeInFactor;
    public final float easeOutFactor;

    public EaseInOutInterpolation(float easeInFactor, float easeOutFactor) {
        // The factors are stored doubled, so easeInFactor 1 is kept as 2.
        this.easeInFactor = easeInFactor * 2.0f;
        this.easeOutFactor = easeOutFactor * 2.0f;
    }

    @Override
    public float apply(float alpha) {
        if (alpha <= 0.5f) {
            alpha *= 2.0f;
            // Both halves meet at 0.5 for any factors, since alpha 0.5 becomes 1 and gives
            // (f+1-f)/2. With factor 0, alpha 0.25 gives 0.5³/2 = 0.0625.
            return (alpha * alpha * (((easeInFactor + 1.0f) * alpha) - easeInFactor)) / 2.0f;
        } else {
            alpha = (alpha - 1.0f) * 2.0f;
            return (alpha * alpha * (((easeOutFactor + 1.0f) * alpha) + easeOutFactor)) / 2.0f + 1.0f;
        }
    }
}

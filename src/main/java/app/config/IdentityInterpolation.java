/*
 * Interpolation that returns its input unchanged; IDENTITY is one shared instance, since the class
 * holds no state.
 */
package app.config;

public final class IdentityInterpolation implements InterpolationHolder.Interpolation {
	public final static IdentityInterpolation IDENTITY = new IdentityInterpolation();

	@Override
	public final float apply(float x) {
		InterpolationHolder.Interpolation interpolation = InterpolationHolder.interpolation;
		return x;
	}
}

/*
 * Declares the one-method Interpolation type and a static slot for it that starts null.
 */
package app.config;

public class InterpolationHolder
{
	public interface Interpolation
	{
		public float apply (float value);
	}

	public static Interpolation interpolation = null;
}

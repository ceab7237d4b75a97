/*
 * Base screen insets: scale 50 and no top or bottom inset, for platform subclasses to override.
 */
package app.config;

public abstract class ScreenInsets {
	public float getScale() {
		return 50f;
	}

	public float getBottomInset()
	{
		return 0;
	}

	public float getTopInset()
	{
		return 0;
	}
}

/*
 * Reports how far the launcher window's display cutout reaches into the bottom and top of the
 * screen, in the game's standard units. Each inset is converted from device pixels by dividing by
 * ScreenMetrics.getScale(). getScale separately returns the launcher's own scale. Both inset
 * methods read the decor view's root window insets and return 0 when the insets or the cutout are
 * absent. Any exception is recorded to Crashlytics and reported as a zero inset instead of being
 * thrown.
 */
package app.config;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

public class AndroidScreenInsets extends ScreenInsets
{
	public AndroidLauncher launcher;

	public AndroidScreenInsets(AndroidLauncher launcher)
	{
		this.launcher = launcher;
	}

	@Override
	public float getScale()
	{
		return this.launcher.scale;
	}

	@Override
	public float getBottomInset()
	{
		int insetInPixels = 0;

		try
		{
			// DisplayCutout only exists from Android P (API 28), so older devices keep the inset
			// at 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				WindowInsets windowInsets = launcher.getWindow().getDecorView().getRootWindowInsets();
				// getRootWindowInsets gives null while the view is not attached to a window.
				if (windowInsets != null)
				{
					DisplayCutout displayCutout = windowInsets.getDisplayCutout();
					if (displayCutout != null)
					{
						insetInPixels = displayCutout.getSafeInsetBottom();
					}
				}
			}
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		// A zero inset is returned without dividing; otherwise, for example, 96 pixels at scale 2
		// become 48 standard units.
		if (insetInPixels == 0) return 0;

		float insetInStandardPixels = insetInPixels / ScreenMetrics.getScale();

		return insetInStandardPixels;
	}

	@Override
	public float getTopInset()
	{
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				WindowInsets windowInsets = launcher.getWindow().getDecorView().getRootWindowInsets();
				if (windowInsets == null) return 0;
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout == null) return 0;
				int topInsetInPixels = displayCutout.getSafeInsetTop();
				float topInsetInStandardPixels = topInsetInPixels / ScreenMetrics.getScale();
				return topInsetInStandardPixels;
			}
		}
		catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		return 0;
	}
}

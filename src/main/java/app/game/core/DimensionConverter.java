/*
 * Shared interpolation that converts dp to pixels with the system display metrics; unit 1 is
 * COMPLEX_UNIT_DIP, so 10 at density 2 gives 20.
 */
package app.game.core;

import android.content.res.Resources;
import android.util.TypedValue;

import app.config.InterpolationHolder.Interpolation;

public final class DimensionConverter implements Interpolation {
    public static final DimensionConverter INSTANCE = new DimensionConverter();

    @Override
    public final float apply(float f) {
        return TypedValue.applyDimension(1, f, Resources.getSystem().getDisplayMetrics());
    }
}

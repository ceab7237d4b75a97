/*
 * A ClippedGroup subclass whose only change is overriding reset().
 */
package app.ui.scale;

import app.effects3.ClippedGroup;

public class ScaledContainer extends ClippedGroup
{
    public void reset()
    {
        throw null;
    }
}

package com.velnedex;

import android.app.Activity;

/**
 * The running activity, for game code that needs Android services (resources, system services);
 * the launcher installs it while its activity lives.
 */
public abstract class ActivityServices {
    public static ActivityServices instance;

    public abstract Activity getActivity();
}

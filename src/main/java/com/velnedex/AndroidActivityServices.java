package com.velnedex;

import android.app.Activity;

/** The launcher's activity as the game's activity services. */
public class AndroidActivityServices extends ActivityServices {
    public final Activity activity;

    public AndroidActivityServices(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}

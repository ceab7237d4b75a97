package com.zentafen.three.game;

/** What the launcher runs on every resume while its activity lives (null: nothing). */
public final class ResumeHooks {

    public interface Hook {
        void onResume();
    }

    private static Hook hook;

    public static void setHook(Hook h) {
        hook = h;
    }

    public static void onResume() {
        Hook h = hook;
        if (h != null) h.onResume();
    }
}

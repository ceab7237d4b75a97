package com.zentafen.three.game.screens.load;

/**
 * Tells the platform side when a loading job of LoadingProgressScreen has finished (a login,
 * logout or relogin may change the player and so the ads shown).
 */
public final class LoadScreenHooks {

    public interface Listener {
        void onJobFinished(int job);
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void jobFinished(int job) {
        Listener l = listener;
        if (l != null) l.onJobFinished(job);
    }
}

package com.velnedex;

/**
 * Joins the game's start-up to the launcher. The game calls ready() once it has built its
 * app-wide objects (App.create, on the GL thread); the launcher's listener then installs the
 * platform services and answers with onFinishedLoading(). A ready() that comes before the
 * listener is set is kept and handed over by setOnReady.
 */
public final class StartupLoader {

    /** The game side of the hand-over. */
    public interface LoadingScreen {
        void onFinishedLoading();
    }

    public interface OnReady {
        void onReady(LoadingScreen loadingScreen);
    }

    private static OnReady onReady;
    private static LoadingScreen pending;

    public static synchronized void setOnReady(OnReady listener) {
        onReady = listener;
        if (listener != null && pending != null) {
            LoadingScreen screen = pending;
            pending = null;
            listener.onReady(screen);
        }
    }

    public static synchronized void ready(LoadingScreen loadingScreen) {
        if (onReady != null) {
            onReady.onReady(loadingScreen);
        } else {
            pending = loadingScreen;
        }
    }
}

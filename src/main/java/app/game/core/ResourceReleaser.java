/*
 * Shared Runnable that, when an ad listener is registered, calls its onOpened once and then clears
 * it, so later runs do nothing.
 */
package app.game.core;

import app.config.AdController;

public final class ResourceReleaser implements Runnable {
    public static final ResourceReleaser INSTANCE = new ResourceReleaser();

    public ResourceReleaser() {
    }

    @Override
    public final void run() {
        if (AdController.adListener != null) {
            AdController.adListener.onOpened();
            AdController.adListener = null;
        }
    }
}

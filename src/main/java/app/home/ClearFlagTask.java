/*
 * Runnable that sets the given PlayButton's animStarted back to false when run.
 */
package app.home;

public final class ClearFlagTask implements Runnable {
    public final PlayButton screen;

    @Override
    public final void run() {
        PlayButton button = this.screen;
        button.animStarted = false;
    }

    public ClearFlagTask(PlayButton screen) {
        this.screen = screen;
    }
}

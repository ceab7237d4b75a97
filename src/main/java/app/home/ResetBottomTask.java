/*
 * Runnable that resets the given PlayButton's crownBadge when run.
 */
package app.home;

public final class ResetBottomTask implements Runnable {
    public final PlayButton screen;

    @Override
    public final void run() {
        this.screen.crownBadge.reset();
    }

    public ResetBottomTask(PlayButton screen) {
        this.screen = screen;
    }
}

package app.popup;

public final class ClearListRunnable implements Runnable {
    public final LevelClearPopup owner;

    public ClearListRunnable(LevelClearPopup owner) {
        this.owner = owner;
    }

    /**
     * Returns the faded-out confetti's particles to their pools; the overlay itself is kept.
     */
    @Override public final void run() {
        this.owner.overlay.clear();
    }
}

package app.popup;

public final class ClearListRunnable implements Runnable {
    public final LevelClearPopup owner;

    public ClearListRunnable(LevelClearPopup owner) {
        this.owner = owner;
    }

    /**
     * Empties the owner's item list in place; the list object itself is kept.
     */
    @Override public final void run() {
        this.owner.items.clear();
    }
}

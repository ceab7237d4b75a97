package app.popup;

import app.game.level.GameScreen;

public final class RewardRunnable implements Runnable {
    public final CountedPopup popup;

    @Override
    public final void run() {
        CountedPopup pop = this.popup;
        // Relies on GameScreen.instance being non-null, which PopupShowRunnable checks before
        // calling.
        GameScreen.instance.useMove(pop.pendingCount);
    }

    public RewardRunnable(CountedPopup popup) {
        this.popup = popup;
    }
}

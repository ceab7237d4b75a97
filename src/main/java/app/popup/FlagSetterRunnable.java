package app.popup;

/**
 * Only sets the popup's finished flag when run.
 */
public final class FlagSetterRunnable implements Runnable {
    public final CountedPopup popup;

    @Override
    public final void run() {
        CountedPopup cp = this.popup;
        cp.finished = true;
    }

    public FlagSetterRunnable(CountedPopup cp) {
        this.popup = cp;
    }
}

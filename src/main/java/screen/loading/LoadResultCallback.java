/*
 * Adapts the untyped Consumer to the loading screen by casting the received object to a List and
 * passing it to onPurchaseTokensValidated, such as the item list TokenListCallback hands its
 * consumer.
 */
package screen.loading;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.ui.util.Consumer;

import java.util.List;

public final class LoadResultCallback implements Consumer {
    public final LoadingProgressScreen screen;

    public LoadResultCallback(final LoadingProgressScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(final Object o) {
        // A non-List argument throws ClassCastException here.
        this.screen.onPurchaseTokensValidated((List)o);
    }
}

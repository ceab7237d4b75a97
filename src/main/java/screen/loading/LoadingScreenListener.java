/*
 * Holds the loading progress screen as a LoginState.FriendsCallback; it declares nothing but that
 * reference.
 */
package screen.loading;

import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.social.LoginState;

public final class LoadingScreenListener implements LoginState.FriendsCallback {
    public final LoadingProgressScreen screen;

    public LoadingScreenListener(final LoadingProgressScreen screen) {
        this.screen = screen;
    }
}

/*
 * Tap action for the rate button. It sets the player's flag that keeps EventBannerGroup from
 * creating the button again, opens the app's store page, then removes the button from its parent.
 */
package app.home;

import app.game.core.App;
import app.game.hud.ScaledImageGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class OpenStoreRunnable implements Runnable {
	public final ScaledImageGroup button;
	
	public OpenStoreRunnable(ScaledImageGroup _button) {
		button = _button;
	}
	
	@Override
	public final void run() {
		Actor thiz = this.button;
		
		App.getCurrentPlayer().markRateButtonDisabled();

		// The cast requires the Android backend's Net implementation.
		Net net = Gdx.net;
		((AndroidNet) net).openURI("https://play.google.com/store/apps/details?id=" + 
				"com.example.app");
		
		thiz.remove();
	}
}

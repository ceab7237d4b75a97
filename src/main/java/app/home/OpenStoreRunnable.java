package app.home;

import app.game.core.App;
import app.game.hud.ScaledImageGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class OpenStoreRunnable implements Runnable {
	public final ScaledImageGroup button;
	
	public OpenStoreRunnable(ScaledImageGroup _button) {
		button = _button;
	}
	
	@Override
	public final void run() {
		Actor thiz = this.button;
		
		// The rate click is recorded before the store page opens.
		App.getCurrentPlayer().onRateClicked();

		d.b.a.j net = c.g.b.b.r;
		((d.b.a.o.a.o) net).a("https://play.google.com/store/apps/details?id=" + 
				"com.example.app");
		
		// The button removes itself from its parent after a tap. EventBannerGroup re-adds it only
		// while the disabled flag is unset.
		thiz.remove();
	}
}

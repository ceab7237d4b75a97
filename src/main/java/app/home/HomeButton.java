/*
 * Image button from the meta atlas that closes all popups and returns home when tapped.
 */
package app.home;

import app.game.hud.ClickableImage;

public class HomeButton extends ClickableImage {
	public HomeButton() {
		super("meta_atlas", 
				"home_btn", 
				ReloadMenuRunnable.instance);
	}
}

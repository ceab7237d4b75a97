/*
 * Clickable settings image from the meta atlas that runs OpenPromoTask.instance when tapped.
 */
package app.home;

import app.game.hud.ClickableImage;

public class SettingsButton extends ClickableImage
{

	public SettingsButton()
	{
		super("meta_atlas", "settings_btn", OpenPromoTask.instance);
	}
}

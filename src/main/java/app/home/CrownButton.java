/*
 * Clickable crown image from the meta atlas that runs StartLevelTask.INSTANCE.
 */
package app.home;

import app.game.hud.ClickableImage;

public class CrownButton extends ClickableImage
{
	public CrownButton()
	{
		super("meta_atlas", "crown_btn", StartLevelTask.INSTANCE);
	}
}

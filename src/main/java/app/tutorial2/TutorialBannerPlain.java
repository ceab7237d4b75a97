/*
 * Tutorial banner without a button: the upper image sits directly on an empty bottom strip, both
 * at 0.667 scale.
 */
package app.tutorial2;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.hud.ScaledImageGroup;

public class TutorialBannerPlain extends SimpleActor {
	
	public TutorialBannerPlain(String uppperRegion) {
		ScaledImageGroup upperBanner = new ScaledImageGroup(App.getRegionFromAtlas("tutorial_atlas", 
				uppperRegion), 0.667f);
		ScaledImageGroup bottomBanner = new ScaledImageGroup(App.getRegionFromAtlas("tutorial_atlas", "tutorial_bottom_empty"), 0.667f);
		
		upperBanner.setPosition(0, bottomBanner.getTop());
		bottomBanner.setPosition(0, 0);
		
		addActor(upperBanner);
		addActor(bottomBanner);
		
		// The size ends at the upper banner's right and top edges.
		setSize(upperBanner.getRight(), upperBanner.getTop());
	}
}

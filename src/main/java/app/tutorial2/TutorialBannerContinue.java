/*
 * Tutorial banner with a continue button: an upper banner image stacked on a bottom strip, all at
 * 0.667 scale. The button fades the given tutorial layer out.
 */
package app.tutorial2;

import com.zentafen.three.game.tutorial.TutorialLayer;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.game.core.App;
import app.game.hud.ScaledImageGroup;

public class TutorialBannerContinue extends SimpleActor {
	
	public TutorialBannerContinue(String uppperRegion, TutorialLayer context) {
		ScaledImageGroup upperBanner = new ScaledImageGroup(App.getRegionFromAtlas("tutorial_atlas", 
				uppperRegion), 0.667f);
		ScaledImageGroup bottomBanner = new ScaledImageGroup(App.getRegionFromAtlas("tutorial_atlas", "tutorial_bottom_btn"), 0.667f);
		ScaledImageGroup continueBtn = new ScaledImageGroup(App.getRegionFromAtlas("tutorial_atlas", 
				App.getMessage("btn_continue")), 
				0.667f);
		
		GameHelper.setupListenersSimple(continueBtn, new FadeOutTutorial(context));
		
		// The upper banner starts 1 unit below the strip's top, so the two images overlap by one
		// unit.
		upperBanner.setPosition(0, bottomBanner.getTop() - 1);
		bottomBanner.setPosition(0, 0);
		// Centres the button across the upper banner, 5 units above the bottom.
		continueBtn.setPosition(upperBanner.getWidth()/2f - continueBtn.getWidth()/2f, 5);
		
		addActor(upperBanner);
		addActor(bottomBanner);
		addActor(continueBtn);
		
		// The size reaches the upper banner's right and top edges, which also cover the strip
		// beneath.
		setSize(upperBanner.getRight(), upperBanner.getTop());
	}
}

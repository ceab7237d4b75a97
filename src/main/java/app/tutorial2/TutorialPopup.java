/*
 * Builds a tutorial popup from a banner definition: a continue or plain banner, scaled by the
 * definition, with a centred text label placed near the banner's top. The label sits in its own
 * group so it can be scaled around its centre. It is shrunk when wider than the banner allows.
 */
package app.tutorial2;

import d.e.a.a.actor.SimpleActor;
import app.effects3.BlendedLabel;
import app.game.core.App;
import app.game.core.GameConfig;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialLayer;

public class TutorialPopup extends SimpleActor {
	
	public TutorialPopup(TutorialBannerDef banner, TutorialLayer context) {
		Actor bannerInner;
		
		if(banner.isContinue) {
			bannerInner = new TutorialBannerContinue(banner.upperRegion, context);
		} else {
			bannerInner = new TutorialBannerPlain(banner.upperRegion);
		}
		
		bannerInner.setScale(banner.scale);
		
		BlendedLabel bannerTxt;
		// Without a per-locale text map the label uses the bundle string for textId; otherwise the
		// text for the current locale is taken from the map.
		if(banner.text == null) {
			bannerTxt = App.createFontLabel(App.getBundleString(banner.textId), 
					App.localize("tutorial_popup"), 
					GameConfig.colorPrimary);
		} else {
			bannerTxt = App.createFontLabel(banner.text.get(App.getResources().getLocale()), 
					App.localize("tutorial_popup"), 
					GameConfig.colorPrimary);
		}
		
		bannerTxt.setAlignment(Align.center);
		bannerTxt.setOrigin(Align.center);
		
		bannerTxt.pack();
		
		// The group takes the packed label's size so its centre origin matches the text.
		Group bannerGroup = new Group();
		bannerGroup.addActor(bannerTxt);
		bannerGroup.setSize(bannerTxt.getWidth(), bannerTxt.getHeight());
		bannerGroup.setOrigin(Align.center);
		bannerGroup.setScale(banner.scale);
		// Centred horizontally on the scaled banner and vertically on a line textTopOff below its
		// scaled top.
		bannerGroup.setPosition(bannerInner.getX(Align.center)*banner.scale - bannerGroup.getWidth()/2,
				(bannerInner.getTop() - banner.textTopOff)*banner.scale - bannerGroup.getHeight()/2);
		
		// Text wider than the banner minus 80 units is shrunk to fit, on top of banner.scale.
		// For example, banner 400 and text 400 at banner.scale 1 give a scale of 320/400 = 0.8.
		if(bannerTxt.getWidth()*banner.scale > (bannerInner.getWidth() - 80)*banner.scale) {
			bannerGroup.setScale((bannerInner.getWidth() - 80)*banner.scale /
					bannerTxt.getWidth());
		}
		
		addActor(bannerInner);
		addActor(bannerGroup);
		
		// The size is the unscaled banner's, while both children carry banner.scale.
		setSize(bannerInner.getWidth(), bannerInner.getHeight());
	}
}

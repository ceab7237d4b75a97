/*
 * Panel telling the player which level to reach for the next jewel chest: a background image with
 * a title, a prompt and a level label centred on fixed points. reset rewrites the level label from
 * the saved next chest.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.core.ChestSaveData;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class JewelChestPanel extends SimpleActor {
	public Label levelLabel;
	public static final Color textColor = GameConfig.colorPrimary;
	
	public JewelChestPanel(int _nextChest) {
		RegionImage panelBg;
		
		setTransform(false);
		
		Actor mainTitle = App.createStyledLabel(App.getBundleString("jewel_chest_popup_title"), 
				App.localize("chest_title"), GameConfig.colorLight, "main");
		
		panelBg = new RegionImage("meta_atlas", 
				"jewel_chest_cont");
		
		Actor levelTxt = App.createLocalizedLabel("jewel_chest_reach", 
				textColor, "main");
		levelLabel = App.createStyledLabel(App.formatLocalized("jewel_chest_level", _nextChest), 
				App.localize("jewel_chest_level"),
				textColor, "main");
		
		levelTxt.setPosition(148, 44, Align.center);
		levelLabel.setPosition(150, 23, Align.center);
		mainTitle.setPosition(150, 66, Align.center);
		
		addActor(panelBg);
		addActor(levelTxt);
		addActor(levelLabel);
		addActor(mainTitle);
		
		// The panel takes the background image's size.
		setSize(panelBg.getWidth(), panelBg.getHeight());
	}
	
	@Override
	public void reset() {
		levelLabel.setText(App.formatLocalized("jewel_chest_level", ChestSaveData.getInstance().nextJewelChest()));
		// Packing first updates the label's size to the new text, and the centred placement that
		// follows depends on it; without it a longer number would sit off centre.
		levelLabel.pack();
		levelLabel.setPosition(150, 23, Align.center);
	}
}

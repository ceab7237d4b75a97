/*
 * Lays out the home screen's event buttons in two columns under the upper panel: crown event and
 * rate button on the left at x 10, and starter, level clear and weekend offers on the right, 10
 * units in from a 480-wide edge. Each reset adds buttons whose feature turned on and removes those
 * whose feature turned off. Existing buttons stay keyed in children, so none is built twice. The
 * private stack helper then repositions whatever is present, top to bottom, with 20 units between
 * entries.
 */
package app.home;

import d.e.a.a.actor.ActorGroup;
import app.board2.GameHelper;
import app.game.core.App;
import app.game.core.CrownRushManager;
import app.game.hud.ScaledImageGroup;
import app.game.level.MainScreen;
import app.offers.LevelClearState;
import app.offers.StarterOfferState;
import app.offers.WeekendOffer;

public class EventBannerGroup extends ActorGroup {
	public float offsetY = 0;
	public float rowY = 0;
	
	public EventBannerGroup() {
		// Group scale and rotation are not applied when drawing the children.
		setTransform(false);
		reset();
	}
	
	@Override
	public void reset() {
		// Both columns restart 90 units below UPPER_PANEL on every call, and all present entries
		// are stacked again in order at the end of the call.
		offsetY = MainScreen.mainPanel.children.get("UPPER_PANEL").getY() - 90;
		rowY = offsetY;
		
		// Left column: offsetY moves down by each button's height plus 20, so an upper panel at y
		// 700 starts at 610 and a 97-high crown button lands at 493.
		if(CrownRushManager.getInstance().enabled && !children.containsKey("crown_event")) {
			CrownEventButton crownEventButton = new CrownEventButton();
			offsetY -= crownEventButton.getHeight();
			offsetY -= 20;
			crownEventButton.setPosition(10, offsetY);
			addActor(crownEventButton);
			children.put("crown_event", crownEventButton);
		} else if(!CrownRushManager.getInstance().enabled && children.containsKey("crown_event")) {
			offsetY -= children.get("crown_event").getHeight();
			offsetY -= 20;
			children.get("crown_event").remove();
			children.remove("crown_event");
		}
		
		// The rate button is only added here; OpenStoreRunnable removes it and sets the player
		// flag that stops it being created again.
		if(!App.getCurrentPlayer().getFlag("flag.rate.button.disabled") && !children.containsKey("rate_event")) {
			ScaledImageGroup rateBtn = new ScaledImageGroup(App.getAtlasByName("meta_atlas"), 
					App.getMessage("entrance_rate_btn"), 
					1 / 2.0f, 
					-1);
			offsetY -= rateBtn.getHeight();
			offsetY -= 20;
			GameHelper.setupListenersSimple(rateBtn, new OpenStoreRunnable(rateBtn));
			rateBtn.setPosition(10, offsetY);
			addActor(rateBtn);
			children.put("rate_event", rateBtn);
		}
		
		// Right column: rowY tracks the offers, each placed at x = 480 - width - 10, so a 120-wide
		// button sits at 350.
		if(StarterOfferState.getInstance().isAvailable() && !children.containsKey("starter_offer")) {
			StarterOfferButton offerButton = new StarterOfferButton();
			rowY -= offerButton.getHeight();
			rowY -= 20;
			offerButton.setPosition(480 - offerButton.getWidth() - 10, rowY);
			addActor(offerButton);
			children.put("starter_offer", offerButton);
		} else if(!StarterOfferState.getInstance().isAvailable() && children.containsKey("starter_offer")) {
			rowY -= children.get("starter_offer").getHeight();
			rowY -= 20;
			children.get("starter_offer").remove();
			children.remove("starter_offer");
		}

		if(LevelClearState.getInstance().isActive() && !children.containsKey("leve_clear_offer")) {
			LevelClearOfferButton offerButton = new LevelClearOfferButton();
			rowY -= offerButton.getHeight();
			rowY -= 20;
			offerButton.setPosition(480 - offerButton.getWidth() - 10, rowY);
			addActor(offerButton);
			children.put("leve_clear_offer", offerButton);
		} else if(!LevelClearState.getInstance().isActive() && children.containsKey("leve_clear_offer")) {
			rowY -= children.get("leve_clear_offer").getHeight();
			rowY -= 20;
			children.get("leve_clear_offer").remove();
			children.remove("leve_clear_offer");
		}

		if(WeekendOffer.getInstance().isActive() && !children.containsKey("weekend_offer")) {
			WeekendOfferButton offerButton = new WeekendOfferButton();
			rowY -= offerButton.getHeight();
			rowY -= 20;
			offerButton.setPosition(480 - offerButton.getWidth() - 10, rowY);
			addActor(offerButton);
			children.put("weekend_offer", offerButton);
		} else if(!WeekendOffer.getInstance().isActive() && children.containsKey("weekend_offer")) {
			rowY -= children.get("weekend_offer").getHeight();
			rowY -= 20;
			children.get("weekend_offer").remove();
			children.remove("weekend_offer");
		}

		// Both cursors start over from the panel's current position, so the final layout depends
		// only on which keys are present.
		offsetY = MainScreen.mainPanel.children.get("UPPER_PANEL").getY() - 90;
		rowY = offsetY;
		offsetY = stack("crown_event", offsetY, false);
		offsetY = stack("rate_event", offsetY, false);
		rowY = stack("starter_offer", rowY, true);
		rowY = stack("leve_clear_offer", rowY, true);
		rowY = stack("weekend_offer", rowY, true);
	}

	/**
	 * Returns y unchanged for an absent key; otherwise moves y down by the entry's height plus 20,
	 * places the entry there, and returns the new y for the next entry in the same column.
	 */
	private float stack(String key, float y, boolean right) {
		if(!children.containsKey(key)) return y;
		y -= children.get(key).getHeight() + 20;
		children.get(key).setPosition(right ? 480 - children.get(key).getWidth() - 10 : 10, y);
		return y;
	}
	
}

/*
 * Lives panel of the home screen: a background, a lives icon and a label showing the time from
 * LivesManager. refreshTimer rewrites the label every frame from a reused StringBuilder. The label
 * switches between two localized fonts when the text grows past or shrinks below six characters,
 * and is repacked and recentred on the point 112, 32 after each update. A tap queues the full
 * lives step through LivesRefreshRunnable.
 */
package app.home;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.core.LivesManager;
import app.game.hud.RegionImage;
import app.game.rewards.GameTaskScheduler;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LivesPanel extends SimpleActor {
	public Label timerLabel;
	public Label infiniteLabel;
	public RegionImage livesItem;
	public StringBuilder timerText;
	
	public static final Color fillColor = GameConfig.colorPrimary;
	public static final Color infiniteColor = Color.valueOf("edc65c");
	
	public LivesPanel() {
		RegionImage livesPanel = new RegionImage("meta_atlas", 
				"lives_cont");
		
		timerText = new StringBuilder();
		livesItem = new RegionImage("meta_atlas", "lives_item_inf");
		livesItem.setPosition(12, 26);
		
		refreshTimer();
		// The initial font is picked by text length: more than five characters means hours are
		// shown.
		timerLabel = App.createStyledLabel(timerText, 
				timerText.length() > 5 ? App.localize("lives_count_upper_panel_with_hours") : App.localize("lives_count_upper_panel"), 
				fillColor, "main");
		
		LivesManager.getInstance();
		infiniteLabel = App.createStyledLabel("-1", 
				App.localize("lives_count_upper_panel"),
				infiniteColor, "main");
		
		// Centres the label on the point 112, 32.
		timerLabel.setPosition(112 - timerLabel.getWidth()/2,
				32 - timerLabel.getHeight()/2);
		
		addActor(livesPanel);
		addActor(timerLabel);
		
		addActor(livesItem);
		removeActor(infiniteLabel);
		
		setSize(livesPanel.getWidth(), livesPanel.getHeight());
		
		GameHelper.setupListenersSimple(this, LivesRefreshRunnable.instance);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Only visibility and the panel's bounds decide the hit; the touchable flag is not
		// checked, and the panel itself takes every touch inside it.
		if(!isVisible()) return null;
		
		return (x >= 0 && x < getWidth() &&
				y >= 0 && y < getHeight()) ? this : null;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		refreshTimer();
		
		// The lives icon is added and the infinite label removed on every frame.
		addActor(livesItem);
		removeActor(infiniteLabel);
	}
	
	public final void refreshTimer() {
		long timeRemaining = LivesManager.getInstance().getTimeLeft(); // in millis

		// Clears the reused builder so no earlier digits remain.
		timerText.setLength(0);
		
		if(timeRemaining > 0) {
			// Splits milliseconds into parts: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds,
			// written 1:02:05; hours are left out when zero, so 125,000 ms reads 02:05.
			long timerHours = (timeRemaining) / (3600 * 1000);
			long timerMinutes = (timeRemaining - timerHours*3600*1000) / (60 * 1000);
			long timerSeconds = (timeRemaining - timerMinutes*60*1000 - timerHours*3600*1000) / (1000);

			if(timerHours > 0) {
				timerText.append(timerHours);
				timerText.append(':');
			}

			if(timerMinutes < 10) {
				timerText.append('0');
			}
			timerText.append(timerMinutes);
			timerText.append(':');

			if(timerSeconds < 10) {
				timerText.append('0');
			}
			timerText.append(timerSeconds);
		} else {
			// Zero or negative time shows the localized unlimited text instead of digits.
			timerText.append(App.getBundleString("lives_timer_upper_panel_unlimited"));
		}
		
		// timerLabel is null during the constructor's first call, which only fills timerText so
		// the new label can be sized.
		if(timerLabel != null) {
			 // The length before the update is compared with the new one to tell when the text
			 // crossed six characters.
			 int oldLength = timerLabel.getText().length;
			
			timerLabel.setText(timerText);
			
			// resize timer according to length
			if (oldLength < 6 && timerText.length() > 6) {
				timerLabel.getStyle().font = App.getLocalizedFont("lives_count_upper_panel_with_hours");
				timerLabel.setStyle(timerLabel.getStyle());
			} else if (oldLength > 6 && timerText.length() < 6) {
				timerLabel.getStyle().font = App.getLocalizedFont("lives_count_upper_panel");
				timerLabel.setStyle(timerLabel.getStyle());
			}
			
			// Repacking resizes the label to its new text before it is recentred.
			timerLabel.pack();
			timerLabel.setPosition(112 - timerLabel.getWidth()/2,
					32 - timerLabel.getHeight()/2);
		}
	}

	@Override
	public void reset() {

	}
}

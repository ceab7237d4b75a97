/*
 * Home-screen button for the crown rush event: a glow animation above a countdown label, refreshed
 * once a second by an endless action, and a tap that opens the crown rush popup through
 * ShowHomeRunnable. The 97 by 97 size is set last, after the children are placed against that same
 * 97 width.
 */
package app.home;

import app.board2.GameHelper;
import app.game.core.App;
import app.game.core.CrownRushManager;
import app.game.core.GameConfig;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CrownEventButton extends ScaleAwareGroup {
	public GlowIndicator glowIndicator;
	public Label countdownLabel;
	
	public CrownEventButton() {
		GameHelper.init();
		glowIndicator = new GlowIndicator(GameHelper.moveManager);
		glowIndicator.setPosition(97.0f/2.0f, 48);
		addActor(glowIndicator);
		
		countdownLabel = App.createStyledLabel(CrownRushManager.getInstance().formatRemainingTime(), 
				App.localize("crown_rush_event"), 
				GameConfig.colorLight, "main");
		// Centres the label on the 97-wide button: a label 40 wide gets x = 48.5 - 20 = 28.5, plus
		// the normalized offset.
		countdownLabel.setX(97.0f/2.0f - countdownLabel.getWidth()/2.0f + GameHelper.normalizeScale(0));
		countdownLabel.setY(0 + GameHelper.normalizeScale(3));
		addActor(countdownLabel);
		
		refreshCrownEvent();
		
		addAction(new Action() {
			public float elapsed = 0;
			@Override
			public boolean act(float delta) {
				elapsed += delta;
				
				// Time beyond one second is dropped by resetting to 0, and returning false keeps
				// the action running for the button's life.
				if(elapsed >= 1) {
					refreshCrownEvent();
					elapsed = 0;
				}
				
				return false;
			}
		});
		
		GameHelper.setupListenersSimple(this, ShowHomeRunnable.instance);
		
		setSize(97.0f, 97.0f);
	}
	
	public final void refreshCrownEvent() {
		// When checkReset reports a reset, as many crowns as were counted before the check are
		// added back one by one.
		int crownsBefore = CrownRushManager.getInstance().getCrownCount();
		boolean wasReset = CrownRushManager.getInstance().checkReset();
		if(wasReset) {
			for(int i = 0; i < crownsBefore; ++i) {
				CrownRushManager.getInstance().addCrown();
			}
		}
		
		countdownLabel.setText(CrownRushManager.getInstance().formatRemainingTime());
	}
}

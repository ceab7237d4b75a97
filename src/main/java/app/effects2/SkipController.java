/*
 * Lazily created singleton holding skip state: time scale, elapsed time, start and end scale
 * values, and an optional overlay group. reset restores the defaults, removes the overlay and
 * pushes the time scale to the game screen. skip takes effect once until the next reset; it
 * removes the overlay and records a skip flag on the current player.
 */
package app.effects2;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.game.level.GameScreen;
import app.game.core.App;

public class SkipController {
	public static SkipController instance;
	public float timeScale = 1.0f;
	public float elapsed = 0;
	public float startScale = 1.9f;
	public float endScale = 1.1f;
	public boolean skipped = false;
	
	public Group overlay;
	
	public static SkipController getInstance() {
		if (instance == null)
			instance = new SkipController();
		
		return instance;
	}
	
	public void reset() {
		skipped = false;
		timeScale = 1;
		elapsed = 0;
		startScale = 1.9f;
		endScale = 1.1f;
		
		if (overlay != null) {
			overlay.remove();
		}
		
		if (GameScreen.instance != null) {
			GameScreen.instance.timeScale = timeScale;
		}
	}
	
	public void skip() {
		// Repeated calls do nothing until reset clears skipped.
		if (!skipped) {			
			startScale = 1.9f;
			endScale = 1.1f;
			skipped = true;
			elapsed = 0;
			
			if (overlay != null) {
				overlay.remove();
			}
			
			// The flag is written only when it is not already set.
			if (!App.getCurrentPlayer().getFlag("flag.skip"))  
				App.getCurrentPlayer().setFlag("flag.skip", true);
		}
	}
}

/*
 * Tracks whether the starter offer was bought, stored in settings under "starter.offer.bought" and
 * loaded by a lazily created singleton. The offer is available once the player's cumulative level
 * reaches 20, unless it was bought. defaultToLevel clears the purchase, and the save hooks copy
 * the flag into and out of a save map.
 */
package app.offers;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import app.game.core.App;

import java.util.Map;

public class StarterOfferState implements ISaveDataProcessor {
	public static StarterOfferState instance;
	public boolean bought;
	public boolean shown;

	public StarterOfferState()
	{
		bought = App.getSettings().getBoolean("starter.offer.bought", false);
	}

	public static StarterOfferState getInstance()
	{
		if (instance == null) instance = new StarterOfferState();
		return instance;
	}

	public boolean isAvailable()
	{
		// At cumulative level 19 this is false; at 20 or more it is true unless bought.
		return !bought && App.getCurrentPlayer().getCumulativeLevel() >= 20;
	}

	@Override
	public void defaultToLevel(int level)
	{
		bought = false;
		App.getSettings().putBoolean("starter.offer.bought", false).flush();
	}

	@Override
	public void readSave(Map<String, SaveDataValue> save)
	{
		save.put("starter.offer.bought", SaveDataValue.of(bought));
	}

	@Override
	public void writeSave(Map<String, SaveDataValue> save, long version)
	{
		if (save.containsKey("starter.offer.bought"))
		{
			boolean newBought = (Boolean) SaveDataValue.to(save.get("starter.offer.bought"), version);
			// Writes the settings value only; the bought field is loaded from settings in the
			// constructor.
			App.getSettings().putBoolean("starter.offer.bought", newBought).flush();
		}
	}
}

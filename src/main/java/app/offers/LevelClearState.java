/*
 * Keeps a three-hour timer, started when the player reaches a level divisible by 50, together with
 * that level in the settings store. It is a lazily created singleton loaded from settings.
 * Remaining time is measured against a fresh game-clock signature on each call. The timer also
 * takes part in save-data processing.
 */
package app.offers;

import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import app.config.SignatureTimer;
import app.game.core.App;

import java.util.Map;

public class LevelClearState implements ISaveDataProcessor {
	public static LevelClearState instance;
	public SignatureTimer timer;
	public int level;

	public LevelClearState()
	{
		timer = SignatureTimer.parse(App.getSettings().getString("level.clear.timer", null));
		level = App.getSettings().getInteger("level.clear.level", -1);
		getRemainingMillis();
	}

	public static LevelClearState getInstance()
	{
		if (instance == null) instance = new LevelClearState();
		return instance;
	}

	public long getRemainingMillis()
	{
		if (timer == null) return 0;
		long remainingMillis = timer.remainingMillis(App.instance.tickGcTimer(500));
		if (remainingMillis > 0)
			return remainingMillis;
		return 0;
	}

	public boolean isActive()
	{
		return timer != null && timer.remainingMillis(App.instance.tickGcTimer(500)) > 0;
	}

	public void start(int level)
	{
		// 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours from the current game-clock signature.
		this.timer = new SignatureTimer(App.instance.tickGcTimer(500), 3 * 60 * 60 * 1000);
		this.level = level;
		App.getSettings().putString("level.clear.timer", timer.toString()).flush();
		App.getSettings().putInteger("level.clear.level", this.level).flush();
	}

	@Override
	public void defaultToLevel(int level)
	{
		// Level 100 starts a new timer, while level 101 clears any timer.
		if (level % 50 == 0)
			start(level);
		else
			clear();
	}

	public void clear()
	{
		timer = null;
		level = -1;
		App.getSettings().remove("level.clear.timer");
		App.getSettings().remove("level.clear.level");
		App.getSettings().flush();
	}

	@Override
	public void readSave(Map<String, SaveDataValue> save)
	{
		// Only a running timer goes into the save map; an expired or absent one is left out.
		if (isActive())
			save.put("level.clear.timer", SaveDataValue.of(timer));
	}

	@Override
	public void writeSave(Map<String, SaveDataValue> save, long version)
	{
		if (save.containsKey("level.clear.timer"))
		{
			// Only the settings text is replaced; the in-memory timer and level keep their current
			// values.
			SignatureTimer newTimer = (SignatureTimer) SaveDataValue.to(save.get("level.clear.timer"), version);
			App.getSettings().putString("level.clear.timer", newTimer.toString());
		}
	}
}

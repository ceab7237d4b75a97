/*
 * A chest screen that, once closed, grants the jewel chest bonus and records the next jewel chest
 * count in the saved game progress.
 */
package app.game.level;

import app.bonus.card.BonusConfig;
import com.zentafen.three.game.Game;
import app.game.core.GameSaveData;
import com.zentafen.three.game.bonuses.Bonuses;
import com.zentafen.three.game.bonuses.JewelChestBonus;
import com.zentafen.three.game.ui.rewards.RewardTables;

public class JewelChestScreen extends ChestScreen {

	public JewelChestScreen() {
		super(BonusConfig.chestSkeleton, "jewel_chest");
	}
	
	@Override
	public final void onClosed() {
		Bonuses.grant(JewelChestBonus.class);
		GameSaveData data = Game.progress();
		// The count is stored under a fixed key, and flush is chained on so the write is committed
		// immediately.
		data.dataStore.putInteger("jewel.chest.collect", data.nextJewelChestCount()).flush();
	}
	
}

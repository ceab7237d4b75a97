package com.zentafen.three.game.screens;

import com.zentafen.three.game.Game;
import com.zentafen.three.game.Progress;
import com.zentafen.three.game.bonuses.Bonuses;
import com.zentafen.three.game.bonuses.JewelChestBonus;
import com.zentafen.three.game.ui.rewards.RewardTables;

public class JewelChestScreen extends ChestScreen {

	public JewelChestScreen() {
		super(RewardTables.JEWEL_CHEST, "jewel_chest");
	}
	
	@Override
	public final void onClosed() {
		Bonuses.grant(JewelChestBonus.class);
		Progress data = Game.progress();
		data.preferences.putInteger("jewel.chest.collect", data.nextJewelChestCount()).flush();
	}
	
}

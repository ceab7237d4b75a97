/*
 * Arcade board screen that, after the base setup, recentres the board vertically between the top
 * panel's two bars and limits the board's touch area to that band across the full display width. A
 * free swap lowers a stored swapper count, which starts at 3 when none is stored, and flushes it.
 * Level completion shows the arcade-complete dialog once the reached level is at the maximum and
 * the result dialog otherwise, and the pause menu opens a new PauseDialog directly.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import app.game.core.GameSaveData;
import com.zentafen.three.game.board.pieces.Position;
import com.zentafen.three.game.ui.dialogs.Dialogs;
import com.zentafen.three.game.ui.dialogs.windows.ArcadeCompleteDialog;
import com.zentafen.three.game.ui.dialogs.windows.ArcadeResultDialog;
import com.zentafen.three.game.ui.dialogs.windows.PauseDialog;
import com.zentafen.three.game.ui.widgets.panels.DefaultTopPanel;
import com.zentafen.three.game.ui.widgets.panels.TopPanels;
import com.velnedex.Display;

public class NewArcadeGamePlayScreen extends ArcadeGamePlayScreen {
	
	@Override
	public final void show() {
		super.show();
		
		DefaultTopPanel layout = (DefaultTopPanel) TopPanels.current;
		Actor toolActor = layout.getPart(DefaultTopPanel.TOP_BAR);
		Actor barActor = layout.getPart(DefaultTopPanel.BOTTOM_BAR);
		
		// center the board in the space between the two bars
		float toolY = toolActor.getY();
		float barY = barActor.getTop();
		// Example: toolY 1100 and barY 200 give a middle of 650, so the board's bottom sits at 650
		// minus half of BOARD_SIZE.
		float middle = barY + (toolY - barY) / 2;
		board.setY(middle - GameConstants.BOARD_SIZE / 2f);
		
		// Board-relative rectangle from the display's left edge, including offsetX, and from the
		// lower bar's top; it spans the full display width plus both offsets and the height
		// between the bars.
		board.touchArea.set(-board.getX() - Display.offsetX(), -board.getY() + barY, Display.width() + (Display.offsetX() * 2f), toolY - barY);
	}

	@Override
	public final void refreshBoard() {
		super.refreshBoard();
	}
	
	@Override
	public final void onCascadeStart(Position source, Position target, boolean freeSwap) {
		super.onCascadeStart(source, target, freeSwap);
		
		if(freeSwap) {
			GameSaveData data = Game.progress();
			// Reads the stored count, 3 if none is stored, and writes it back one lower.
			int newCount = Game.progress().dataStore.getInteger("swapper.count", 3) - 1;
			data.dataStore.putInteger("swapper.count", newCount).flush();
		}
	}
	
	@Override
	public final void onLevelComplete() {
		super.onLevelComplete();
		if(Game.progress().reachedLevel >= Game.progress().maxLevel())
			Dialogs.get().show(new ArcadeCompleteDialog());
		else
			Dialogs.get().show(new ArcadeResultDialog());
	}
	
	@Override
	public final void openPauseMenu() {
		Dialogs.get().show(new PauseDialog());
	}
}

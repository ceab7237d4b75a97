/*
 * Chest screen of the STAR type using the "star_chest" key; when it closes it posts a
 * StarRewardEvent and removes 20 stars from both the saved progress and the queue's pending count.
 */
package com.zentafen.three.game.screens;

import app.game.level.ChestScreen;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.events.EventQueue;
import com.zentafen.three.game.events.StarRewardEvent;
import com.zentafen.three.game.ui.chest.ChestType;

public class StarChestScreen extends ChestScreen {

    public StarChestScreen() {
        super(ChestType.STAR, "star_chest");
    }
    
    @Override
    public final void onClosed() {
        EventQueue.post(StarRewardEvent.class);
        // The same 20 is taken from the progress and from pendingStars so that the two totals stay
        // in step.
        Game.getProgress().addStars(-20);
        EventQueue.pendingStars -= 20;
    }
}

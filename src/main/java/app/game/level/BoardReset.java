/*
 * Ends the chest screen. Each revealed card gets its reward applied, then the chest screen closes
 * and the main screen is shown.
 */
package app.game.level;

import app.bonus.card.BonusCard;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array.ArrayIterator;

public final class BoardReset implements Runnable {
    public final ChestScreen screen;

    @Override
    public final void run() {
        ChestScreen screen = this.screen;
        Iterator<BonusCard> it = screen.items.iterator();
        while (((ArrayIterator) it).hasNext()) {
            BonusCard card = it.next();
            // Rewards are applied before onClosed, while screen.items still holds the cards.
            card.applyReward(false, 1);
        }
        screen.onClosed();
        MainScreen.showSelf();
    }

    public BoardReset(ChestScreen screen) {
        this.screen = screen;
    }
}

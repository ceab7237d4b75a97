/*
 * Runnable that moves the finger image to a randomly chosen card. The finger sits 27 units left of
 * that card's centre, with its top edge at the card's centre height.
 */
package app.bonus.card;

import com.badlogic.gdx.math.MathUtils;

public final class ChestPositionTask implements Runnable{
    public final DailyBonusScreen screen;

    @Override
    public final void run() {
        DailyBonusScreen daily = this.screen;
        // The bound is inclusive, so any card from 0 to length-1 can be picked. An empty array
        // gives index 0 and fails on the lookup.
        int index = MathUtils.random(daily.cards.length - 1);
        daily.fingerImage.setPosition(daily.cards[index].getX(1) - 27.0f, daily.cards[index].getY(1) - daily.fingerImage.getHeight());
    }

    public ChestPositionTask(DailyBonusScreen screen) {
        this.screen = screen;
    }
}

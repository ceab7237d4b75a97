/*
 * Delayed task that starts a SpreadAction from column 0 of the stored row moving along +x at 1050,
 * the arrow's speed.
 */
package app.powerup;

import app.effects2.SpreadAction;

public final class RowSlide implements Runnable {
    public final int row;

    public RowSlide(int row) {
        this.row = row;
    }

    @Override
    public final void run() {
        SpreadAction.createAtCell(0, this.row, 1, 0).speed = 1050.0f;
    }
}

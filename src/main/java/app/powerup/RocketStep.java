/*
 * Delayed task that starts the upward board effect for a rocket: a SpreadAction from row 0 of the
 * stored column moving along +y, given the launch speed in dx, the crossing time from
 * RocketPowerup in dy as its limitY, and the same 640 acceleration as the rocket.
 */
package app.powerup;

import app.effects2.SpreadAction;

public final class RocketStep implements Runnable {
    public final double dx;
    public final double dy;
    public final int column;

    public RocketStep(int column, double dx, double dy) {
        this.column = column;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final void run() {
        SpreadAction createAtCell = SpreadAction.createAtCell(this.column, 0, 0, 1);
        createAtCell.speed = (float) this.dx;
        createAtCell.limitY = (float) this.dy;
        createAtCell.accel = 640.0f;
    }
}

/*
 * Delayed action that carries a cell's column and row and calls strike on the same HammerPowerup
 * when the board runs it.
 */
package app.powerup;

public final class HammerStrike implements Runnable {
    public final int row;
    public final HammerPowerup powerup;
    public final int column;

    public HammerStrike(HammerPowerup powerup, int column, int row) {
        this.powerup = powerup;
        this.column = column;
        this.row = row;
    }

    @Override
    public final void run() {
        this.powerup.strike(this.column, this.row);
    }
}

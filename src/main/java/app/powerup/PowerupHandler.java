/*
 * Contract for every booster: apply acts on the board cell given by column and row, which
 * ShufflePowerup ignores.
 */
package app.powerup;

public interface PowerupHandler {
    void apply(int column, int row);
}

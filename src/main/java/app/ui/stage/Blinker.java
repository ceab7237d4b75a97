/*
 * Holds an on/off flag for a board with two timers. Switching from off to on sets activeTime to 0
 * and totalTime to 5; any other call only stores the flag.
 */
package app.ui.stage;

import app.effects.GameBoard;

public class Blinker {

    public GameBoard mBoard;
    public float activeTime, totalTime;
    public boolean isActive;

    public Blinker(GameBoard mBoard) {
        this.mBoard = mBoard;
    }

    public void setActive(boolean active) {
        if (this.isActive != active && active) {
            this.activeTime = 0;
            this.totalTime = 5;
        }
        this.isActive = active;
    }
}

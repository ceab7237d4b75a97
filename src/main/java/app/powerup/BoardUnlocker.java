/*
 * Singleton task run after the arrow lands: it clears the board's instant flag, sets shake
 * damping, adds horizontal shake and restores zoom to 1.
 */
package app.powerup;

import app.effects.GameBoard;
import app.game.core.GameConfig;

public final class BoardUnlocker implements Runnable {
    public static final BoardUnlocker INSTANCE = new BoardUnlocker();

    @Override
    public final void run() {
        GameBoard gameBoard = GameBoard.getInstance();
        gameBoard.instant = false;
        gameBoard.shakeDamping = GameConfig.alphaStep;
        gameBoard.shakeX += 1.5f;
        gameBoard.zoom = 1.0f;
    }
}

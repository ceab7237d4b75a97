package app.game.level;

/**
 * Runs when the out-of-moves banner has gone: ends the banner's turn and opens the lose flow
 * (LevelScreen.loadAssets), as ResultHandler does after a failed reshuffle.
 */
public class OutOfMovesHandler extends ResultHandler {
    public OutOfMovesHandler(GameScreen host) {
        super(host);
    }
}

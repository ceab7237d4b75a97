package app.state;

import app.board.GameMode;

@Deprecated
public class SaveHolder {
    /**
     * Being transient, mode is left out by serialization that honours the modifier.
     */
    public transient GameMode mode;
}

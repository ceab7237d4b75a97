package app.board.layout;

import d.b.a.v.x;

/**
 * Position holder; reset puts both coordinates back to zero.
 */
public class Slot implements x.a {
    public float x, y;

    @Override
    public void reset() {
        y = 0;
        x = 0;
    }
}

/*
 * A pooled x/y position; reset returns it to the origin.
 */
package app.board.layout;

import com.badlogic.gdx.utils.Pool;

public class Slot implements Pool.Poolable {
    public float x, y;

    @Override
    public void reset() {
        y = 0;
        x = 0;
    }
}

/*
 * Builds a fixed pyramid of nine Slot positions for a Particle-based group. The bottom row has
 * four slots, the middle three and the top two, 20 units apart, and each row starts 10 units
 * further right than the one below. act runs the Particle update first.
 */
package app.board.layout;

import app.effects.Particle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;

public class LaneGroup extends Particle implements Pool.Poolable {
    public int laneCount;
    public Slot[][] lanes;

    public LaneGroup() {
        int i;
        // The clamp input is a constant already inside 0..9, so laneCount is always 9.
        laneCount = MathUtils.clamp(9, 0, 9);
        // Slots left over after the bottom row of four
        int remaining = Math.max(0, laneCount - 4);
        // With laneCount 9, remaining is 5, so the middle row gets min(3, 5) = 3 slots; r3 = 2
        // carries over to the top row, where r2 = min(2, 2) = 2.
        int rows = Math.min(3, remaining);
        int r3 = Math.max(0, remaining - 3);
        int r2 = Math.min(2, r3);

        // Index 0 is the top row (y 60, x 35 and 55), 1 the middle (y 35, x 25 to 65) and 2 the
        // bottom (y 10, x 15 to 75); each array is exactly as long as its loop fills.
        lanes = new Slot[][]{new Slot[2], new Slot[3], new Slot[4]};

        float x = 15f;
        for (i = 0; i < Math.min(4, laneCount); i++) {
            Slot s = new Slot();
            lanes[2][i] = s;
            s.x = x;
            s.y = 10f;
            x += 20f;
        }
        x = 25f;
        for (i = 0; i < rows; i++) {
            Slot s = new Slot();
            lanes[1][i] = s;
            s.x = x;
            s.y = 35f;
            x += 20f;
        }
        x = 35f;
        for (i = 0; i < r2; i++) {
            Slot s = new Slot();
            lanes[0][i] = s;
            s.x = x;
            s.y = 60f;
            x += 20f;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Slot[] row : lanes) {
            for (Slot s : row) {
            }
        }
    }

    @Override
    public void reset() {

    }
}

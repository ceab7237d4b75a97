/*
 * No-op Grid that both input listeners substitute for a null grid: no cell is passable or
 * occupied, every move fails, and occupy and cancel do nothing.
 */
package d.e.a.a.e1.touch;

public class EmptyGrid implements Grid {
    public static EmptyGrid EMPTY = new EmptyGrid();

    @Override
    public boolean isPassable(int gridX, int gridY) {
        return false;
    }

    @Override
    public void occupy(int gridX, int gridY) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean isOccupied(int gridX, int gridY) {
        return false;
    }

    @Override
    public boolean tryMove(int fromX, int fromY, int toX, int toY) {
        return false;
    }
}

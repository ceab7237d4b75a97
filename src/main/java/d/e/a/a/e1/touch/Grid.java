/*
 * Board cell operations the input listeners call to check, occupy and move tiles.
 */
package d.e.a.a.e1.touch;

public interface Grid {
    boolean tryMove(int fromX, int fromY, int toX, int toY);

    boolean isOccupied(int gridX, int gridY);

    boolean isPassable(int gridX, int gridY);

    void occupy(int gridX, int gridY);

    void cancel();
}

/*
 * Links a tile to three others and finds which one in the group carries the active bit, bit 0 of
 * flags.
 */
package app.board.view;

public abstract class NeighborTile extends PoolableEffect {
    public int flags = 0;
    public NeighborTile[] neighbors = new NeighborTile[3];

    public void setNeighbors(NeighborTile neighborA,
                             NeighborTile neighborB,
                             NeighborTile neighborC) {
        neighbors[0] = neighborA;
        neighbors[1] = neighborB;
        neighbors[2] = neighborC;
    }

    /**
     * Returns this tile if it is active, else the first active neighbour, else null; all three
     * neighbours must be set first.
     */
    public NeighborTile findActive() {
        if (isActive()) {
            return this;
        }

        for (int i = 0; i < neighbors.length; i++) {
            if (neighbors[i].isActive()) {
                return neighbors[i];
            }
        }

        return null;
    }

    public boolean isActive() {
        return (flags & 1) != 0;
    }
}

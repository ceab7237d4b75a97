package app.board.view;

import app.board.layout.SlotLayout;

/**
 * Tile listener that, while enabled, links the 2x2 block of gem tiles starting
 * at a selected state-24 tile to one shared slot layout.
 */
public class SwapHandler implements TileListener {

    public static SwapHandler instance;

    public boolean enabled = false;

    @Override
    public void setEnabled(boolean b) {
        if(b) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gives the selected tile's gem a new slot layout and shares it with the
     * gems of the tiles above, to the right and diagonally above-right, then
     * links the four gems to each other.
     */
    @Override
    public void onTileSelected(Tile tile) {
        // Only state-24 tiles start a block. The three other tiles must hold GemActor behaviors,
        // or the casts below throw.
        if (enabled && tile.state == 24) {
            ((GemActor)tile.behavior).matchGrid = new SlotLayout();

            int col = tile.column;
            int row = tile.row;
            GemActor gemA = (GemActor) tile.behavior;
            Tile tileB = tile.board.getTile(col, row + 1);
            Tile tileC = tile.board.getTile(col + 1, row);
            Tile tileD = tile.board.getTile(col + 1, row + 1);
            GemActor gemB = (GemActor) tileB.behavior;
            GemActor gemC = (GemActor) tileC.behavior;
            GemActor gemD = (GemActor) tileD.behavior;
            // All four gems hold the same layout object, so a slot removed through any of them is
            // gone for all. isSameAs matches gems by this reference.
            gemB.matchGrid = gemA.matchGrid;
            gemC.matchGrid = gemA.matchGrid;
            gemD.matchGrid = gemA.matchGrid;
            // Each gem receives the other three gems of the block.
            gemA.setNeighbors(gemB,gemC,gemD);
            gemB.setNeighbors(gemA, gemC, gemD);
            gemC.setNeighbors(gemB, gemA, gemD);
            gemD.setNeighbors(gemB, gemC, gemA);
        }
    }
}

/*
 * Contract for tile-selection callbacks that can be switched on and off.
 */
package app.board.view;

public interface TileListener {
    void setEnabled(boolean enabled);
    void onTileSelected(Tile tile);
    boolean isEnabled();
}

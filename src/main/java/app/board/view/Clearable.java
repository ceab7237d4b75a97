package app.board.view;

/**
 * Interface for behaviors that support clear-at(col, row).
 */
public interface Clearable {
    /**
     * GemActor's implementation names these index and mode and ignores both.
     */
    void clearAt(int column, int row);
}

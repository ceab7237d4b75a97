/*
 * Keyboard-driven tile moves. An event with type ordinal 0 stores a stage position. A later event
 * with ordinal 7 turns its key code into a one-cell step and asks the Grid to move the tile under
 * that stored position. Both steps share startX and startY, so a key press acts on wherever the
 * last ordinal-0 event landed. Codes 40, 46, 31 and 52 leave the step at zero; on desktop, 40, 31
 * and 52 first change GameStats or a tile occupant's type.
 */
package d.e.a.a.e1.touch;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import app.game.level.GameScreen;
import app.effects.GameBoard;
import app.board.view.TileGrid;
import app.state.GameStats;

/**
 * Single-pointer input: an ordinal-0 event records a position, and a key-down event with a
 * direction code moves the tile there one cell.
 */
public class DragMoveInput implements EventListener {
    public Grid grid;

    // gesture position
    public float startX, startY;

    /**
     * A null grid becomes EmptyGrid.EMPTY, which reports nothing passable, so key events then
     * change no tile.
     */
    public DragMoveInput(Grid grid) {
        this.grid = grid != null ? grid : EmptyGrid.EMPTY;
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof InputEvent) {
            InputEvent ge = (InputEvent) event;
            switch (ge.getType().ordinal()) {
                case 0 -> {
                    // Only records the position; a later key-down event uses it as the start
                    // tile.
                    startX = ge.getStageX();
                    startY = ge.getStageY();
                    return true;
                }
                case 7 -> {
                    int dx = 0, dy = 0;

                    // key codes
                    switch (ge.getKeyCode()) {
                        case 29 -> dx = -1;
                        case 32 -> dx = 1;

                        case 47 -> dy = -1;
                        case 51 -> dy = 1;

                        // These codes rewrite the event's key code to 54 on desktop; dx and dy stay 0, so the move
                        // code below still runs with a zero step.
                        case 40 -> {
                            if (Gdx.app.getType() == ApplicationType.Desktop) {
                                GameStats.startLevel = 1;
                                GameStats.speed = 5f;
                                ge.setKeyCode(54);
                            }
                        }

                        case 46 -> {
                            if (Gdx.app.getType() == ApplicationType.Desktop)
                                ge.setKeyCode(54);
                        }

                        // Off desktop, break leaves only the inner switch, so the zero-step move
                        // below still runs.
                        case 31 -> {
                            if (Gdx.app.getType() != ApplicationType.Desktop)
                                break;

                            // Converts the stored position to a tile the same way as the move code
                            // below, then sets that tile's occupant type to 2.
                            float worldX = GameScreen.instance.board.getX() + GameScreen.instance.getStage().getCenterX();
                            float worldY = GameScreen.instance.board.getY() + GameScreen.instance.getStage().getCenterY();
                            int tx = TileGrid.toColumn(startX - worldX);
                            int ty = TileGrid.toRow(startY - worldY);
                            GameBoard.getInstance().getTile(tx, ty).occupant.setType(2);
                            ge.setKeyCode(54);
                        }

                        case 52 -> {
                            if (Gdx.app.getType() != ApplicationType.Desktop)
                                break;

                            float wx = GameScreen.instance.board.getX() + GameScreen.instance.getStage().getCenterX();
                            float wy = GameScreen.instance.board.getY() + GameScreen.instance.getStage().getCenterY();
                            int tx = TileGrid.toColumn(startX - wx);
                            int ty = TileGrid.toRow(startY - wy);
                            GameBoard.getInstance().getTile(tx, ty).occupant.setType(3);
                            ge.setKeyCode(54);
                        }

                        // Any other key code is left unhandled, so the listener returns false
                        // before touching the grid.
                        default -> {
                            return false;
                        }
                    }

                    // final world position
                    float worldX = GameScreen.instance.board.getX() + GameScreen.instance.getStage().getCenterX();
                    float worldY = GameScreen.instance.board.getY() + GameScreen.instance.getStage().getCenterY();

                    // Example: a stored position in tile (2,3) and code 32 give dx 1, so (2,3) and
                    // (3,3) must both be passable before occupy(2,3) and tryMove(2,3,3,3).
                    int sx = TileGrid.toColumn(startX - worldX);
                    int sy = TileGrid.toRow(startY - worldY);
                    // Checking both cells first keeps occupy from running when the destination is
                    // not passable; with a zero step the destination is the start tile itself.
                    if (grid.isPassable(sx, sy) && grid.isPassable(sx + dx, sy + dy)) {
                        grid.occupy(sx, sy);
                        grid.tryMove(sx, sy, sx + dx, sy + dy);
                    }

                    // Recognised key codes report the event handled even when no move happens.
                    return true;
                }
                default -> {
                }
            }
        }

        // Events that are not InputEvents, and other type ordinals, are left unhandled.
        return false;
    }
}

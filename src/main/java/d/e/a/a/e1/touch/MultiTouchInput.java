/*
 * Touch handling for up to ten pointers on the board. On touch down (InputEvent.Type ordinal 0),
 * the stage position becomes a tile. While a turn is running, the touch can apply a shown powerup,
 * pull an occupied neighbour into the tile, or occupy it and record the press; otherwise it may
 * skip or advance the level. A drag (ordinal 2) from a recorded press becomes a one-cell Grid move
 * once it passes 24 units. A release (ordinal 1) may cancel. The per-pointer arrays carry state
 * from down to drag and up.
 */
package d.e.a.a.e1.touch;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.effects2.SkipController;
import app.powerup.PowerupManager;
import app.board.view.TileGrid;
import app.state.GameStats;
import app.tutorial.LevelState;
import app.popup.reward.PopupManager;

public class MultiTouchInput implements EventListener {
    /**
     * Neighbour offsets, paired by index: left and right in x, then -1 and +1 in y.
     */
    public static final int DX[] = {-1, 1, 0, 0};
    public static final int DY[] = {0, 0, -1, 1};

    public Grid grid;

    // last pointer that occupied a cell, and the tile under each pointer
    public int activePointer;
    public int[] touchTileX = new int[10], touchTileY = new int[10];

    // gesture position
    public float[] downX = new float[10], downY = new float[10];

    // per-pointer touch flags
    public boolean[] pressed = new boolean[10], blocked = new boolean[10];

    public MultiTouchInput(Grid grid) {
        this.grid = grid != null ? grid : EmptyGrid.EMPTY;
    }

    @Override
    public boolean handle(Event event) {
        if (event instanceof InputEvent) {
            InputEvent ge = (InputEvent) event;
            // Pointer indexes at or above 10 would run past the ten-slot arrays, so such events
            // are ignored.
            if (ge.getPointer() >= 10)
                return false;

            final float touchX = ge.getStageX(), touchY = ge.getStageY();
            final int pointer = ge.getPointer();

            switch (ge.getType().ordinal()) {
                case 0: {
                    // No screen or stage, or an open popup, makes the touch do nothing and return
                    // false.
                    if (GameScreen.instance == null || GameScreen.instance.getStage() == null || PopupManager.getInstance().getPopupCount() > 0) {
                        break;
                    }

                    float stageX = GameScreen.instance.getStage().getCenterX();
                    float stageY = GameScreen.instance.getStage().getCenterY();
                    // The board origin in stage coordinates is the board position plus the stage
                    // centre; the touch offset from it picks the tile.
                    float worldX = GameScreen.instance.board.getX() + stageX, worldY = GameScreen.instance.board.getY() + stageY;
                    int tx = TileGrid.toColumn(touchX - worldX);
                    int ty = TileGrid.toRow(touchY - worldY);

                    if (GameScreen.instance.isTurnRunning()) {
                        if (GameScreen.instance.tutorialLayer.getFingerClickAnim().active) {
                            GameScreen.instance.tutorialLayer.getFingerClickAnim().setActive(false);
                        }

                        // Input reaches the board only when the screen cannot act or the tutorial
                        // layer accepts the point; otherwise the touch does nothing.
                        if (!GameScreen.instance.canAct() || GameScreen.instance.tutorialLayer.isTouchable(touchX - stageX, touchY - stageY)) {
                            pressed[pointer] = blocked[pointer] = false;
                            // With the powerup guide shown, a passable tile receives the selected
                            // powerup's handler, the guide hides, and the touch is consumed.
                            if (grid.isPassable(tx, ty) && PowerupManager.getInstance().guideShown) {
                                if (PowerupManager.getInstance().guideShown) {
                                    PowerupManager.getInstance().handlers.get(PowerupManager.getInstance().powerupId).apply(tx, ty);
                                    PowerupManager.hideGuide();
                                }
                                return true;
                            }

                            if (grid.isPassable(tx, ty)) {
                                // try to move an occupied neighbour into this cell
                                for (int i = 0; i < 4; i++) {
                                    if (grid.isOccupied(tx + DX[i], ty + DY[i])) {
                                        if (grid.tryMove(tx + DX[i], ty + DY[i], tx, ty)) {
                                            return false;
                                        }
                                    }
                                }

                                // occupy the cell if it is free
                                if (!grid.isOccupied(tx, ty)) {
                                    grid.occupy(tx, ty);
                                    activePointer = pointer;
                                } else
                                    blocked[pointer] = true;

                                // record pressed
                                if (grid.isOccupied(tx, ty)) {
                                    pressed[pointer] = true;
                                    downX[pointer] = touchX;
                                    downY[pointer] = touchY;

                                    touchTileX[pointer] = tx;
                                    touchTileY[pointer] = ty;
                                }
                                // libGDX 1.11 gives drags and the release only to listeners that took touch focus
                                ge.getStage().addTouchFocus(this, ge.getListenerActor(), ge.getTarget(), pointer, ge.getButton());
                                return true;
                            } else
                                grid.cancel();
                        }
                    } else { // turn not running
                        SkipController.getInstance();

                        int phase = GameScreen.instance.phase;
                        int level = App.getCurrentPlayer().currentLevel;
                        // Example: phase 8 with a level at or above GameConfig.sizeLevel makes sel
                        // true, and a passable tile then triggers skip.
                        final boolean sel = phase >= 7 && phase <= 9
                                && level >= GameConfig.sizeLevel;

                        if (sel && grid.isPassable(tx, ty)) {
                            SkipController.getInstance().skip();
                        }

                        LevelState control = GameScreen.instance.comboController;

                        // cond holds at step 4, or at step 3 once activeTime exceeds 3; with sound
                        // disabled it advances the level.
                        boolean cond = (control.step == 4
                                || (control.step == 3 && control.activeTime > 3f));

                        if (cond && GameStats.soundEnabled == false) {
                            GameScreen.instance.advanceLevel();
                        }
                    }
                    break;
                }
                case 2: {
                    float stageX = GameScreen.instance.getStage().getCenterX();
                    float stageY = GameScreen.instance.getStage().getCenterY();
                    if (pressed[pointer]) {
                        float dx = touchX - downX[pointer], dy = touchY - downY[pointer];
                        int moveX = 0, moveY = 0;
                        float absX = (dx >= 0) ? dx : -dx;
                        float absY = (dy >= 0) ? dy : -dy;
                        final float threshold = 24;
                        // The larger axis wins once it passes 24: dx 30, dy -10 gives moveX 1; dx
                        // 5, dy -40 gives moveY -1; dx 10, dy 10 gives no move.
                        if (absY > absX && absY > threshold) {
                            moveY = (dy > 0) ? 1 : -1;
                        } else if (absX > threshold) {
                            moveX = (dx > 0) ? 1 : -1;
                        } else if (absY > threshold) {
                            moveY = (dy > 0) ? 1 : -1;
                        }

                        // tutorial check touch
                        if (GameScreen.instance.canAct()
                                &&
                                !GameScreen.instance.tutorialLayer.isTouchable(
                                        downX[pointer] - stageX + moveX * 60,
                                        downY[pointer] - stageY + moveY * 60)) {
                            return false;
                        }

                        if (moveX + moveY != 0) {
                            if (grid.tryMove(touchTileX[pointer], touchTileY[pointer], touchTileX[pointer] + moveX,
                                    touchTileY[pointer] + moveY)) {
                                // After a successful move the flags clear, so further drags of
                                // this pointer do nothing until a new press.
                                pressed[pointer] = false;
                                blocked[pointer] = false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                case 1:
                    // On release, cancel runs only for the pointer recorded as activePointer that
                    // is also blocked and whose recorded tile is occupied.
                    if (activePointer == pointer && blocked[pointer]) {
                        if (grid.isOccupied(touchTileX[pointer], touchTileY[pointer])) {
                            grid.cancel();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }
}

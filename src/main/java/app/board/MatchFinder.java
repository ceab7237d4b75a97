/*
 * On each idle call, spreads state 2 from flagged tiles to one neighbouring tile. It marks the
 * tiles in state 2 and the movable tiles in state 0 on a fixed 8 by 8 grid. It then collects the
 * state-0 tiles that have a state-2 tile above, below, left or right, and promotes one picked at
 * random, restarting its progress action and notifying the active listener. Setting skipNext makes
 * the next call do nothing.
 */
package app.board;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.game.rules.ListenerRegistry;
import app.game.state.SoundEffects;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchFinder {

    public final GameBoard board;
    public final boolean[][] flagged = new boolean[8][8];
    public final boolean[][] removable = new boolean[8][8];
    public final List<Tile> matches = new ArrayList<>(64);
    public boolean needsRecheck;
    /**
     * Consumed by handleIdle: one call is skipped, then the flag resets.
     */
    public boolean skipNext;

    public MatchFinder(GameBoard container) {
        this.board = container;
    }

    public final void handleIdle() {
        if (this.skipNext) {
            this.skipNext = false;
        } else {
            int row;
            int col;
            int idx;
            for(row = 0; row < 8; ++row) {
                for(col = 0; col < 8; ++col) {
                    Tile tile = this.board.getTile(row, col);
                    // Both grids are rebuilt from scratch on each call, so no marks carry over.
                    this.flagged[row][col] = false;
                    if (tile.state == 2) {
                        this.flagged[row][col] = true;
                    }
                    this.removable[row][col] = false;
                    if (tile.canMove && tile.state == 0) {
                        this.removable[row][col] = true;
                    }
                }
            }

            // collect removable tiles that touch a flagged tile
            for(row = 0; row < 8; ++row) {
                for(col = 0; col < 8; ++col) {
                    if (this.removable[row][col]) {
                        boolean adjacent = false;
                        int[] offsets = new int[]{col - 1, col + 1};
                        int len = offsets.length;

                        for(idx = 0; idx < len; ++idx) {
                            int xx = offsets[idx];
                            if (xx >= 0 && xx < 8 && this.flagged[row][xx]) {
                                adjacent = true;
                                break;
                            }
                        }

                        offsets = new int[]{row - 1, row + 1};
                        len = offsets.length;

                        for(idx = 0; idx < len; ++idx) {
                            int ry = offsets[idx];
                            if (ry >= 0 && ry < 8 && this.flagged[ry][col]) {
                                adjacent = true;
                                break;
                            }
                        }

                        // Example: with (3,3) flagged, a removable tile at (3,2), (3,4), (2,3) or
                        // (4,3) qualifies; diagonal neighbours don't.
                        if (adjacent) {
                            this.matches.add(this.board.getTile(row, col));
                        }
                    }
                }
            }

            if (!this.matches.isEmpty()) {
                // Shuffling and then taking index 0 picks one candidate uniformly.
                Collections.shuffle(this.matches, MathUtils.random);
                Tile chosen = this.matches.get(0);
                if (chosen.state == 0) {
                    chosen.state = 2;
                    // Rewinds the progress action to time 0, and adds it only if it is absent,
                    // compared by identity, so the tile never holds it twice.
                    chosen.progress.restart();
                    chosen.progress.setTime(0.0F);
                    if (!chosen.getActions().contains(chosen.progress, true)) {
                        chosen.addAction(chosen.progress);
                    }

                    ListenerRegistry.getActive().onTileStateChanged(chosen, 0, 2, true);
                }

                // The list is emptied before the next call; the sound plays only when a candidate
                // existed.
                this.matches.clear();
                SoundEffects.playSound(74);
            }

        }
    }
}

/*
 * Pooled per-board scratch state plus static drawing helpers. Each instance carries grids of
 * flags, gems and states sized rows by columns, a pending gem list and a set of gem pairs; reset
 * clears only the list and the set, so the grids keep their contents across reuse. drawBlock plays
 * a length-specific animation centred on a straight run of cells, and findBestCell picks one gem
 * from a rectangle of the grid.
 */
package app.board;

import app.board.view.TileGrid;
import app.effects2.AnimationEffect;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import app.ui.util.Pair;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class BoardLayout implements Pool.Poolable {
    public final LinkedList<Gem> pending = new LinkedList<>();
    public final Set<Pair<Gem, Gem>> pairs = new HashSet<>();
    public boolean changed;
    public final byte[][] cellFlags;
    public final Gem[][] cells;
    public final int[][] cellStates;

    /**
     * 0.22 minus 0.04 gives 0.18; the static block gives scale the same value.
     */
    public static float spacing = 0.22F - 0.04F;
    public static float scale;
    public static float offset;
    public static float padding;
    /**
     * Paired with dy, these are the four orthogonal neighbour steps: (0,-1), (-1,0), (1,0) and
     * (0,1).
     */
    public static final int[] dx;
    public static final int[] dy;

    public BoardLayout() {
        this.cellFlags = new byte[GameConfig.gridRows][GameConfig.gridSize];
        this.cells = new Gem[GameConfig.gridRows][GameConfig.gridSize];
        this.cellStates = new int[GameConfig.gridRows][GameConfig.gridSize];
    }

    // a straight run is either one column wide or one row high; runs longer than 5 are split in two
    public static void drawBlock(int x, int y, int width, int height) {
        if (width != 1 && height != 1) {
            throw new AssertionError();
        }
        int count;
        int length;
        if (width != 1) {
            if (width < 3) {
                throw new AssertionError();
            }
            // Example: width 7 splits into 3 cells at x and 4 at x+3; width 11 gives 5 and 6, and
            // the 6 splits again into 3 and 3.
            if (width > 5) {
                count = width / 2;
                drawBlock(x, y, count, 1);
                drawBlock(x + count, y, width - count, 1);
                return;
            }
        } else {
            if (height < 3) {
                throw new AssertionError();
            }
            if (height > 5) {
                count = height / 2;
                drawBlock(x, y, 1, count);
                drawBlock(x, y + count, 1, height - count);
                return;
            }
        }

        if (width != 1) {
            length = width;
        } else {
            length = height;
        }

        // Lengths 3, 4 and 5 use slots 0, 1 and 2.
        Animation<? extends TextureRegion> texture = Assets.textures[length - 3];
        // Centre of the block: its left edge plus half its width in pixels, and the same for Y.
        float centerX = TileGrid.columnToX(x) + width * GameConfig.tileSize * 0.5F;
        float centerY = TileGrid.rowToY(y) + height * GameConfig.tileSize * 0.5F;
        float angle;
        if (width != 1) {
            angle = 0.0F;
        } else {
            angle = 90.0F;
        }

        AnimationEffect.create((Animation<TextureRegion>) texture, 0.17F, centerX, centerY, angle);
    }

    /**
     * Scans the inclusive rectangle row by row and considers only cells whose state is 0. A gem
     * that leads its own move animator wins at once. Otherwise the last animated gem found wins,
     * and failing that, the unanimated gem with the greatest weight, with ties going to the later
     * cell. Returns null if no cell qualifies.
     */
    public final Gem findBestCell(int startRow, int endRow, int startCol, int endCol) {
        Gem picked = null;
        Gem fallback = null;
        float maxHeight = Float.NEGATIVE_INFINITY;

        for (int row = startRow; row <= endRow; ++row) {
            for (int col = startCol; col <= endCol; ++col) {
                if (this.cellStates[row][col] == 0) {
                    Gem current = this.cells[row][col];
                    MoveAnimator movePieces = current.moveAnimator;
                    if (movePieces != null) {
                        if (movePieces.firstPiece == current) {
                            return current;
                        }

                        picked = current;
                    } else if (maxHeight == -1.0F || current.weight >= maxHeight) {
                        maxHeight = current.weight;
                        fallback = current;
                    }
                }
            }
        }

        return picked == null ? fallback : picked;
    }

    @Override
    public void reset() {
        this.pending.clear();
        this.pairs.clear();
    }

    static {
        offset = 0.22F - (scale = 0.22F - 0.04F);
        padding = 0.34F - 0.1F;
        dx = new int[]{0, -1, 1, 0};
        dy = new int[]{-1, 0, 0, 1};
        // Registers a reflection pool that starts with 12 instances and keeps at most 12 freed
        // ones for Pools.obtain and Pools.free.
        Pools.set(BoardLayout.class, new ReflectionPool<>(BoardLayout.class, 12, 12));
    }

}

/*
 * Finds same-colored runs of three or more matchable gems on the 8x8 board, joins crossing runs
 * into one group, then clears each group. Groups are pooled BoardLayout objects kept in groups,
 * and each gem points back to its group through its group field, which update() sets while
 * scanning and resets to null before the layout is freed. Three-gem groups just shrink, fade and
 * score, while larger groups are analysed inside their bounding box to decide which gems become
 * special and which slide into them. Surviving orthogonal neighbours of every cleared gem are then
 * pushed outward.
 */
package app.board;

import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.effects.GameBoard;
import app.effects.action.RefreshCellAction;
import app.scoring.Scoring;
import game.effects.actions.BoardEffects;
import app.gem.effects.Gem;
import app.board.view.Tile;
import app.board.view.TileGrid;
import app.game.state.SoundEffects;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashSet;

public class MatchResolver {

  /**
   * Scan bound for the run searches; the first marking pass uses the literal 8 instead.
   */
  private static final int GRID_SIZE = 8;

  public final TileGrid board;
  /**
   * Groups found in the current update() call; the resolution loop pops every one, so it is empty
   * again when update() returns.
   */
  public final Array<BoardLayout> groups = new Array<BoardLayout>(false, 16);
  /**
   * Per-cell matchable flags, rebuilt at the start of each update() call.
   */
  public final boolean[][] matched = new boolean[GameConfig.gridRows][GameConfig.gridSize];

  public MatchResolver(TileGrid board) {
    super();
    this.board = board;
  }

  /**
   * Detection, merging and clearing all happen in one call; the first pass only adopts gems whose
   * group is still null, which the detach loop at the end restores for every gem it handled.
   */
  public void update() {
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        matched[x][y] = GameBoard.isMatchable(board.getTile(x, y));
      }
    }

    // group runs of three or more along y
    for (int x = 0; x < 8; x++) {
      int y = 0;
      // A run can only reach three cells if it starts at y 5 or lower; the inner while moves y
      // past each run, so the outer loop only increments for unmatched cells.
      while (y <= GRID_SIZE - 3) {
        if (matched[x][y]) {
          final int type = board.getTile(x, y).occupant.color;
          int length = 1;
          // Leaves y on the first cell past the run, so for a run at y 2 to 4 y ends at 5 and the
          // gems lie at y - length for length 3, 2 and 1.
          while (++y < GRID_SIZE && matched[x][y] && board.getTile(x, y).occupant.color == type) {
            length++;
          }

          if (length >= 3) {
            // Layouts come from a pool capped at 100 and go back either when merged away or at the
            // end of resolution.
            final BoardLayout layout = Pools.get(BoardLayout.class, 100).obtain();
            groups.add(layout);
            for (; length > 0; length--) {
              final Gem gem = board.getTile(x, y - length).occupant;
              if (gem.group == null) {
                gem.group = layout;
                layout.pending.add(gem);
              }
            }
          }
          continue;
        }
        y++;
      }
    }

    // group runs of three or more along x, merging crossing groups
    for (int y = 0; y < GRID_SIZE; y++) {
      int x = 0;
      while (x <= GRID_SIZE - 3) {
        if (matched[x][y]) {
          final int type = board.getTile(x, y).occupant.color;
          int length = 1;
          while (++x < GRID_SIZE && matched[x][y] && board.getTile(x, y).occupant.color == type) {
            length++;
          }
          if (length >= 3) {
            final BoardLayout layout = Pools.get(BoardLayout.class, 100).obtain();
            groups.add(layout);
            for (; length > 0; length--) {
              final Gem gem = board.getTile(x - length, y).occupant;
              // A gem that already has a group means this row crosses a vertical run: every member
              // of the old group moves to the new layout, and the old one leaves groups and
              // returns to the pool, so L, T and plus shapes end up as one group.
              final BoardLayout previous = gem.group;
              if (previous != null) {
                // After a merge, later gems from the same old group already point at layout and
                // need nothing more.
                if (previous != layout) {
                  groups.removeValue(previous, true);
                  for (final Gem member : previous.pending) {
                    member.group = layout;
                    layout.pending.add(member);
                  }
                  Pools.free(previous);
                }
              } else {
                gem.group = layout;
                layout.pending.add(gem);
              }
            }
          }
          continue;
        }
        x++;
      }
    }

    while (groups.size > 0) {
      final BoardLayout layout = groups.pop();
      // Every group holds at least one run of three, so fewer than three gems means the scan left
      // inconsistent state.
      if (layout.pending.size() < 3) {
        throw new AssertionError();
      }

      // changed becomes true when any gem carries flag 2, and it is passed to the base score.
      layout.changed = false;
      for (final Gem gem : layout.pending) {
        if (gem.hasAnyFlag(2)) {
          layout.changed = true;
          break;
        }
      }

      // an unchanged group holding a bonus gem is not cleared here
      boolean overrideExpProc = false;
      if (!layout.changed) {
        for (final Gem gem : layout.pending) {
          if (gem.isBonus()) {
            overrideExpProc = true;
            break;
          }
        }
      }

      // A bonus-holding unchanged group skips clearing, scoring and pushing, but still reaches the
      // detach step below.
      if (!overrideExpProc) {
        // A plain three-in-a-row needs no shape analysis: each gem pops, shrinks and fades on its
        // own and adds its points.
        if (layout.pending.size() == 3) {
          int points = Scoring.computeScore(layout.changed) + Scoring.pointsForLevel(3);
          for (final Gem gem : layout.pending) {
            // In arcade mode a multiple-collect gem runs the collect sequence for the group
            // instead of the shrink animation.
            if (GameApp.sharedState.mode == GameMode.Arcade && BoardEffects.isMultipleCollect(gem)) {
              BoardEffects.runCollectSequence(layout.pending, gem);
              gem.tile.refresh(0.1f);
              gem.tile.notifyNeighbors(0.1f, gem);
              points += Scoring.pointsFor(gem);
            } else {
              gem.addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.04f, Interpolation.pow3Out),
                  Actions.delay(0.04f, Actions.scaleTo(0.382f, 0.382f, BoardLayout.spacing, Interpolation.pow3In)),
                  Actions.delay(BoardLayout.scale, Actions.alpha(0.0f, BoardLayout.offset, Interpolation.pow3Out))));
              gem.setDuration(0.22f);
              gem.tile.refresh(0.1f + 0.1f);
              gem.tile.notifyNeighbors(0.1f + 0.1f, gem);
              gem.setOnDone(null);
              gem.setRemoving(true);
              points += Scoring.pointsFor(gem);
            }
          }
          Scoring.addDistance(points);
          SoundEffects.playSound(48);
        } else {
          // The box starts inverted so the first gem sets both ends; the loop also copies each gem
          // into layout.cells by column and row for the shape scans.
          int startX = GRID_SIZE;
          int startY = GRID_SIZE;
          int endX = -1;
          int endY = -1;

          // calculate corners of this layout
          for (final Gem gem : layout.pending) {
            final int column = gem.getColumn();
            startX = Math.min(column, startX);
            endX = Math.max(column, endX);
            final int row = gem.getRow();
            startY = Math.min(row, startY);
            endY = Math.max(row, endY);
            layout.cells[gem.getColumn()][gem.getRow()] = gem;
          }
          int sparked = 0;
          // Last start from which a three-cell run still fits in the box: with endX 5, maxX is 3,
          // covering 3, 4 and 5.
          final int maxX = endX + 1 - 3;
          final int maxY = endY + 1 - 3;

          // count the runs along y each cell lies in
          for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= maxY; y++) {
              if (layout.cells[x][y] != null) {
                int length = 1;
                // The inner while leaves y on the empty cell that ended the run, and the for step
                // then skips that cell, which cannot start a run anyway.
                while (++y <= endY && layout.cells[x][y] != null) {
                  length++;
                }
                if (length >= 3) {
                  do {
                    // Each cell counts the runs it lies in; reaching 2 means it sits on both a
                    // vertical and a horizontal run, and sparked counts these crossing cells.
                    layout.cellFlags[x][y - length]++;
                    if (layout.cellFlags[x][y - length] == 2) {
                      sparked++;
                    }
                    length--;
                  } while (length > 0);
                }
              }
            }
          }

          // count the runs along x each cell lies in
          for (int y = startY; y <= endY; y++) {
            for (int x = startX; x <= maxX; x++) {
              if (layout.cells[x][y] != null) {
                int length = 1;
                while (++x <= endX && layout.cells[x][y] != null) {
                  length++;
                }
                if (length >= 3) {
                  do {
                    layout.cellFlags[x - length][y]++;
                    if (layout.cellFlags[x - length][y] == 2) {
                      sparked++;
                    }
                    length--;
                  } while (length > 0);
                }
              }
            }
          }

          // A full 3x3 block needs nine crossing cells, so with fewer no cell can have an
          // all-crossing neighbourhood.
          if (sparked >= 9) { // there's at least a 3x3 around here?
            // upgrade crossing cells whose whole neighbourhood is crossing too
            for (int x = startX; x <= endX; x++) {
              for (int y = startY; y <= endY; y++) {
                if (layout.cellFlags[x][y] == 2) {
                  boolean spark = true;
                  for (int nx = x - 1; nx <= x + 1; nx++) {
                    for (int ny = y - 1; ny <= y + 1; ny++) {
                      // Any neighbour off the board or below 2 cancels the upgrade, so only a
                      // crossing cell surrounded on all eight sides by crossing cells reaches 3.
                      if ((nx < 0 || nx >= GameConfig.gridRows || ny < 0 || ny >= GameConfig.gridSize) || layout.cellFlags[nx][ny] < 2) {
                        spark = false;
                      }
                    }
                  }
                  if (spark) {
                    layout.cellFlags[x][y]++;
                  }
                }
              }
            }
          }

          // mark the sparked states
          for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
              // Maps counts to states: upgraded centre 4, crossing 1, other 0; flags are reset
              // here so the pooled layout starts clean for the next group.
              if (layout.cellFlags[x][y] > 2) {
                layout.cellStates[x][y] = 4;
              } else {
                if (layout.cellFlags[x][y] == 2) {
                  layout.cellStates[x][y] = 1;
                } else {
                  layout.cellStates[x][y] = 0;
                }
              }
              layout.cellFlags[x][y] = 0;
            }
          }

          int points = Scoring.computeScore(layout.changed);

          // scan runs in each direction for block shapes, first along y
          for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= maxY; y++) {
              if (layout.cells[x][y] != null) {
                int length = 1;
                while (++y <= endY && layout.cells[x][y] != null) {
                  length++;
                }
                if (length >= 3) {
                  BoardLayout.drawBlock(x, y - length, 1, length);
                  if (length > 3) {
                    // In runs longer than three one chosen gem becomes special: a vertical four
                    // sets state 2, five or more sets 4, overwriting any crossing state.
                    final Gem gem = layout.findBestCell(x, x, y - length, y - 1);
                    if (gem != null) {
                      layout.cellStates[gem.getColumn()][gem.getRow()] = length == 4 ? 2 : 4;
                    }
                  }
                  // Each run scores by its own length, so a crossing cell counts toward two runs.
                  points += Scoring.pointsForLevel(length);
                }
              }
            }
          }

          // along x
          for (int y = startY; y <= endY; y++) {
            for (int x = startX; x <= maxX; x++) {
              if (layout.cells[x][y] != null) {
                int length = 1;
                while (++x <= endX && layout.cells[x][y] != null) {
                  length++;
                }
                if (length >= 3) {
                  BoardLayout.drawBlock(x - length, y, length, 1);
                  if (length > 3) {
                    final Gem gem = layout.findBestCell(x - length, x - 1, y, y);
                    if (gem != null) {
                      // A horizontal four sets state 3, five or more sets 4.
                      layout.cellStates[gem.getColumn()][gem.getRow()] = length == 4 ? 3 : 4;
                    }
                  }
                  points += Scoring.pointsForLevel(length);
                }
              }
            }
          }

          // destroy/morph each tile now that we have the tile states
          final HashSet<Gem> morphGems = SetPool.obtain();
          for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
              final Gem gem = layout.cells[x][y];
              if (gem == null) continue;
              gem.setRemoving(true);

              gem.queueAction(0.1f, Actions.action(RefreshCellAction.class));

              final int state = layout.cellStates[x][y];
              // Gems with a nonzero state burst and get their result applied after 0.37 seconds;
              // the others slide into a nearby special gem.
              if (state != 0) {
                gem.prepareBurst();
                gem.queueAction(0.37f, Actions.run(new ResultApplier(gem, state, morphGems)));
              } else { // destroyed
                Actor other = null;
                // Searches the four BoardLayout.dx and dy directions at growing distance i inside
                // the box, taking the first gem with a nonzero state; reaching the grid size
                // without one is treated as impossible.
                for (int i = 1; other == null; i++) {
                  if (i >= GRID_SIZE) {
                    throw new AssertionError();
                  }
                  for (int j = 0; j < 4; j++) {
                    int x2 = x + BoardLayout.dx[j] * i;
                    int y2 = y + BoardLayout.dy[j] * i;
                    if (x2 >= startX && x2 <= endX && y2 >= startY && y2 <= endY) {
                      if (layout.cellStates[x2][y2] != 0) {
                        other = layout.cells[x2][y2];
                        break;
                      }
                    }
                  }
                }
                float dx = gem.getX() - other.getX();
                dx *= gem.getX() - other.getX();
                float dy = gem.getY() - other.getY();
                dy *= gem.getY() - other.getY();
                float distance = (float) Math.sqrt(dx + dy);
                // After a 0.1 second delay the gem moves onto the target gem's position.
                gem.addAction(Actions.delay(0.1f, Actions.moveTo(other.getX(), other.getY(), BoardLayout.padding, Interpolation.pow3In)));
                gem.setDuration(0.34f);
              }
              gem.tile.refresh(0.1f);
              gem.tile.notifyNeighbors(0.1f, gem);
              gem.fireAt(0.1f, null, morphGems);
              points += Scoring.pointsFor(gem);
            }
          }

          // Clear the cell states for the next layout
          for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
              layout.cells[x][y] = null;
              layout.cellStates[x][y] = 0;
            }
          }

          Scoring.addDistance(points);
          SoundEffects.playSound(49);
        }

        // Runs for every cleared group, whether it had three gems or more.
        for (int i = 0; i < layout.pending.size(); i++) {
          // Push neighbour tiles away from clears
          Actor centre = layout.pending.get(i);
          final Gem source = layout.pending.get(i);
          final HashSet<Gem> gems = new HashSet<Gem>();
          final Tile tile = source.tile;
          if (tile != null) {
            final TileGrid board = tile.board;
            if (board.isOpen(tile.column, tile.row - 1) && board.getTile(tile.column, tile.row - 1).occupant != null) {
              gems.add(board.getTile(tile.column, tile.row - 1).occupant);
            }
            if (board.isOpen(tile.column - 1, tile.row) && board.getTile(tile.column - 1, tile.row).occupant != null) {
              gems.add(board.getTile(tile.column - 1, tile.row).occupant);
            }
            if (board.isOpen(tile.column + 1, tile.row) && board.getTile(tile.column + 1, tile.row).occupant != null) {
              gems.add(board.getTile(tile.column + 1, tile.row).occupant);
            }
            if (board.isOpen(tile.column, tile.row + 1) && board.getTile(tile.column, tile.row + 1).occupant != null) {
              gems.add(board.getTile(tile.column, tile.row + 1).occupant);
            }
          }
          // Gems of the same group are excluded, so only surviving neighbours are pushed.
          gems.removeAll(layout.pending);

          for (final Gem gem : gems) {
            // A gem on the cleared gem's own spot has no direction away from it: pushed, its
            // velocity and position would turn NaN and it would never land.
            if (gem.isMovable() && (gem.getX() != centre.getX() || gem.getY() != centre.getY())) {
              float dx = gem.getX() - centre.getX();
              dx *= gem.getX() - centre.getX();
              float dy = gem.getY() - centre.getY();
              dy *= gem.getY() - centre.getY();
              // Velocity gains 30 along the unit vector away from the cleared gem: a neighbour
              // offset by 3 and 4 is 5 away and gains 18 and 24.
              float distance = (float) Math.sqrt(dx + dy);
              gem.velocityX += ((gem.getX() - centre.getX()) / distance) * 30.0f;
              gem.velocityY += ((gem.getY() - centre.getY()) / distance) * 30.0f;
            }
          }
        }
      }

      // detach the gems from this layout
      while (layout.pending.size() > 0) {
        final Gem gem = layout.pending.pop();
        gem.group = null;
      }

      Pools.free(layout);
    }
  }
}

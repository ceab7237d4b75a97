/*
 * Runs once for its actor gem. It stops the gem, kicks pieces in the gem's column and the columns
 * beside it away, and attaches the gem to its own tile and to up to eight tiles around it. Unless
 * the board is already animating, it then lifts pieces stacked above, pushes nearby moving pieces
 * outward and shakes the board. The action's target is cast to GameBoard; actor must be set before
 * run and is cleared by reset for pooling.
 */
package app.ui.actions.move;

import app.game.core.Layout;
import app.effects.GameBoard;
import app.board.CellGrid;
import game.effects.actions.BoardEffects;
import app.gem.effects.Gem;
import app.effects.action.RunOnceAction;
import app.board.view.PoolableEffect;
import app.board.view.Tile;
import app.board.view.TileGrid;
import effects.render.EffectHelper;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ActorPushAction extends RunOnceAction {

    /**
     * Ring of the eight tiles around the actor; run reassigns every slot, so stale entries from an
     * earlier pooled run never survive.
     */
    public Tile[] neighbours = new Tile[8];
    public Gem actor;

    @Override
    public void run()
    {
        // The actor halts, and its speed drops to 0.25, before anything is pushed.
        actor.stop();
        actor.setSpeed(0.25f);

        // The column is clamped to 0..gridRows-1, so an actor past either edge still pushes the
        // nearest column.
        int column = MathUtils.clamp(TileGrid.toColumn(actor.centerX()), 0, Layout.gridRows - 1);

        pushColumn(column);

        // Neighbour columns: the left one only when column > 0, the right one only when column + 1
        // is below 8.
        if (column > 0) {
            pushColumn(column - 1);
        }

        if (column + 1 < 8) {
            pushColumn(column + 1);
        }

        // These tile coordinates are unclamped; attachPiece runs only when the board reports the
        // tile passable.
        int tileX = TileGrid.toColumn(actor.centerX());
        int tileY = TileGrid.toRow(actor.centerY());

        if (GameBoard.getInstance().isPassable(tileX, tileY))
        {
            GameBoard.getInstance().getTile(tileX, tileY).attachPiece(0.2f, actor);
        }

        // Slots walk the ring in order starting at x+1, so slot 7 sits next to slot 0.
        neighbours[0] = neighbourAt(tileX + 1, tileY);
        neighbours[1] = neighbourAt(tileX + 1, tileY - 1);
        neighbours[2] = neighbourAt(tileX, tileY - 1);
        neighbours[3] = neighbourAt(tileX - 1, tileY - 1);
        neighbours[4] = neighbourAt(tileX - 1, tileY);
        neighbours[5] = neighbourAt(tileX - 1, tileY + 1);
        neighbours[6] = neighbourAt(tileX, tileY + 1);
        neighbours[7] = neighbourAt(tileX + 1, tileY + 1);

        // Seeding the chain with slot 7's behaviour makes slot 0 compare with its ring neighbour.
        PoolableEffect effect = neighbours[7] != null && BoardEffects.isBonusType(neighbours[7]) ? neighbours[7].behavior : null;

        // drop a neighbour whose effect matches the previous one around the ring
        for (int i = 0; i < neighbours.length; ++i) {
            // A missing or non-bonus tile clears the chain. A dropped tile still carries its kind
            // forward, so in a run of bonus tiles that sameKind matches only the first stays. For
            // example, with slot 1 a bonus of another kind and slots 2 to 4 alike, slot 2 stays
            // while 3 and 4 are dropped.
            if (neighbours[i] != null && BoardEffects.isBonusType(neighbours[i])) {
                if (PoolableEffect.sameKind(effect, neighbours[i].behavior))
                {
                    effect = neighbours[i].behavior;
                    neighbours[i] = null;
                }
                else
                {
                    effect = neighbours[i].behavior;
                }
            }
            else
            {
                effect = null;
            }
        }
        
        // Each surviving neighbour gets the actor attached with the same 0.2 used for its own
        // tile.
        for (int i = 0; i < neighbours.length; ++i) {
            if (neighbours[i] != null) {
                neighbours[i].attachPiece(0.2f, actor);
            }
        }

        if (!((GameBoard)this.target).isAnimating())
        {
            GameBoard board = (GameBoard)this.target;
            float centerX = actor.centerX();
            float centerY = actor.centerY();
            CellGrid waves = board.columns;

            // lift the pieces in this column and its direct neighbours
            for (int i = 0; i < 8; ++i) {
                // Only lanes whose index is within one of the actor's column are lifted;
                // waves.columns is walked as eight lanes.
                CellGrid.Column lane = waves.columns[i];
                int offset = Math.abs(TileGrid.toColumn(centerX) - lane.index);
                if (offset <= 1) {
                    // prune and sort run before the cache is walked, so lifted counts pieces in
                    // the lane's sorted order.
                    lane.prune();
                    lane.sort();
                    float baseY = centerY - Layout.cellSize / 2f;
                    int lifted = 0;
                    for (CellGrid.CellItem node = lane.cache.first; node != null; node = (CellGrid.CellItem) node.next) {
                        // Each piece above baseY gets a limit one cell higher than the one before.
                        // With cellSize 80 and baseY 100 the limits in the same column are 340,
                        // 420, 500; in a neighbouring column they are half a cell lower: 300, 380.
                        if (node.gem.getY() > baseY) {
                            float cellSize = Layout.cellSize;
                            float limitY = lifted * cellSize + (3.0f * cellSize + baseY) - cellSize / 2f * offset;
                            if (node.gem.getY() < limitY) {
                                // The launch speed grows with the square root of the gap to
                                // limitY, scaled by -1.5 * GRAVITY; a piece is only ever sped up,
                                // never slowed.
                                float speed = (float) Math.sqrt((limitY - node.gem.getY()) * -1.5f * Layout.GRAVITY);
                                if (node.velocity < speed) {
                                    node.gem.setAirborne(true);
                                    node.velocity = speed;
                                }
                            }
                            // lifted counts every piece above baseY, including ones already above
                            // their limit, so the spacing of later limits stays fixed.
                            lifted++;
                        }
                    }
                }
            }

            // push moving pieces away from the actor
            for (int i = 0; i < Layout.gridRows; ++i) {
                for (int j = 0; j < Layout.gridSize; ++j) {
                    if (board.getTile(i, j).occupant != null && board.getTile(i, j).occupant.isMoving()) {
                        Gem occupant = board.getTile(i, j).occupant;

                        float occuX = occupant.centerX();
                        float occuY = occupant.centerY();
                        float diffX = occuX - actor.centerX();

                        float distance = (float) Math.sqrt(diffX * diffX + (occuY - actor.centerY()) * (occuY - actor.centerY()));

                        // Only moving pieces within 270 units are pushed, each by 300 along the
                        // direction away from the actor. The actor itself (distance 0) has no
                        // such direction: pushed, its velocity and position would turn NaN.
                        if (distance > 0.0f && distance < 270.0f) {
                            occupant.velocityX += (occuX - actor.centerX()) / distance * 300.0f;
                            occupant.velocityY += (occuY - actor.centerY()) / distance * 300.0f;
                        }
                    }
                }
            }

            board.startShake(0.75f, false, Layout.alphaStep);
        }
    }

    public final void pushColumn(int column) {
        // startY and endY are both the actor's y, so pieces with y in [y - 90, y + 90) are hit; an
        // actor at 300 hits 210 up to, but not including, 390.
        float startY = actor.getY();
        float endY = actor.getY();

        GameBoard thiz = (GameBoard)this.target;

        Gem occupant;

        // The actor's colour and kind are handed to each ActorMoveTask as its type and subtype.
        int col = actor.color;
        int row = actor.kind;

        for (int i = 0; i < Layout.gridRows; ++i)
        {
            // grid.tiles is indexed [column][row].
            occupant = thiz.grid.tiles[column][i].occupant;

            if (occupant == null || occupant.isRemoved()) continue;

            if (EffectHelper.isNotFluid(occupant))
            {
                float occupantStartY;

                // A piece with a body is measured by the body's y rather than the piece's own.
                if (occupant.hasBody())
                {
                    occupantStartY = occupant.body.getY();
                }
                else
                {
                    occupantStartY = occupant.getY();
                }

                if (occupantStartY >= startY - 90.0f && occupantStartY < 90.0f + endY)
                {
                    // Another piece's move animator is released so this push takes over; the
                    // actor's own animator is left alone.
                    if (occupant.moveAnimator != null && occupant.moveAnimator != actor.moveAnimator)
                    {
                        occupant.moveAnimator.release();
                    }

                    float distanceX = occupant.centerX() - actor.centerX();
                    float distanceY = occupant.centerY() - actor.centerY();
                    float distance = (float) Math.sqrt((double) ((distanceX * distanceX) + distanceY * distanceY));

                    // Same radial kick as in run but 200 strong; a piece at the actor's exact
                    // centre gets none.
                    if (distance > 0.0f) {
                        occupant.velocityX += distanceX / distance * 200.0f;
                        occupant.velocityY += distanceY / distance * 200.0f;
                    }

                    // A piece that is not selectable or not placeable first pops to 1.4; every
                    // piece then waits 0.02 before its ActorMoveTask runs.
                    occupant.addAction(
                        Actions.sequence(!EffectHelper.isSelectable(occupant) || !EffectHelper.isPlaceable(occupant)
                            ? Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 0.02f), Actions.delay(0.02f))
                            : Actions.delay(0.02f),
                        Actions.run(new ActorMoveTask(occupant, col, row))
                    ));
                }
            }
        }
    }

    public static Tile neighbourAt(int x, int y)
    {
        // Tiles the grid reports closed give null, which run treats as no neighbour.
        return GameBoard.getInstance().grid.isOpen(x, y) ? GameBoard.getInstance().grid.tiles[x][y] : null;
    }

    @Override
    public void reset()
    {
        // super.reset runs first, then actor is cleared so a pooled action holds no gem.
        super.reset();
        actor = null;
    }
}

/*
 * Clears straight lanes of gems across the board from a start cell. A SpreadAction is queued on
 * the game board. When run, it spawns one Flow for a single vertical or horizontal lane, or two
 * Flows (one per direction) for every cell of a rows-by-cols block, and fades the tiles along
 * those lanes. Each Flow is a board action whose two fronts step outward in opposite directions,
 * marking blocked cells, pushing side gems away and hitting gems the line has reached. It ends
 * once both fronts are off the board and elapsed time reaches maxDistance. Flows are configured
 * through one shared Builder, which fromBuilder copies into a pooled Flow.
 */
package app.effects2;

import app.game.core.Layout;
import app.effects.GameBoard;
import app.effects.action.RunOnceAction;
import effects.render.EffectHelper;
import app.gem.effects.Gem;
import app.board.view.DirectionWalker;
import app.board.view.Tile;
import app.board.view.TileGrid;
import app.board.SetPool;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashSet;

public class SpreadAction extends RunOnceAction
{
	/**
	 * run fills tileType and colour from the target or from fixed values and passes them to every
	 * Flow; rows and cols choose which lanes are built.
	 */
	public int tileType, colour, rows, cols;
	/**
	 * These become each Flow's speedX, acceleration and maxDistance; limitY is also passed to the
	 * tile fades.
	 */
	public float startX, startY, speed, accel, limitY;
	public Gem target;
	/**
	 * These are the gems the flows skip; when null, each Flow takes its own set from SetPool.
	 */
	public HashSet<Gem> ignored;

	public SpreadAction()
	{
		limitY = Layout.aspectRatio;
		speed = 1050;
		accel = 0;
	}

	public static SpreadAction create(Gem target, float x, float y, int rows, int columns, HashSet<Gem> ignore)
	{
		// The instance comes from the scene2d action pool and is queued on the board singleton
		// before it is returned.
		SpreadAction sa = Actions.action(SpreadAction.class);
		sa.target = target;
		sa.startX = x;
		sa.startY = y;
		sa.rows = rows; // draw this many horizontal lanes
		sa.cols = columns; // draw this many vertical lanes
		sa.ignored = ignore;

		GameBoard.getInstance().addAction(sa);
		return sa;
	}

	public static SpreadAction createAtCell(int col, int row, int rows, int cols)
	{
		return create(null, TileGrid.columnToX(col), TileGrid.rowToY(row), rows, cols, null);
	}

	public static SpreadAction createAt(Gem at, int column, int row, int rows, int cols, HashSet<Gem> ignores)
	{
		return create(at, TileGrid.columnToX(column), TileGrid.rowToY(row), rows, cols, ignores);
	}

	public static SpreadAction createFor(Gem gem, HashSet<Gem> ignore)
	{
		// x and y are read before settle, so nothing settle changes affects the start point.
		float x = gem.getX(), y = gem.getY();
		gem.settle();
		// Kind 3 gives one vertical lane, kind 2 one horizontal lane and kind 1 both through the
		// gem's cell. Any other kind returns null after settle has already run.
		switch(gem.kind)
		{
			case 3:
				return create(gem, x, y, 0, 1, ignore);
			case 2:
				return create(gem, x, y, 1, 0, ignore);
			case 1:
				return create(gem, x, y, 1, 1, ignore);
			default:
				return null;
		}
	}

	@Override
	public void run()
	{
		GameBoard gb = GameBoard.getInstance();
		Flow.Builder builder;


		if(target != null)
		{
			// tileType takes the gem's color and colour takes its kind.
			tileType = target.color;
			colour = target.kind;
			target.clearSelection();

			// Only a target that is not moving has its speed set, is flagged and emits its effect.
			if(!target.isMoving())
			{
				target.setSpeed(Layout.scaleFactor);
				target.setFlagged(true);
				EffectHelper.emitForKind(target);
			}
		}
		else
		{
			tileType = 7;
			colour = 3;
		}


//		 draw special effect for a single vertical line
		if(rows == 0)
		{
			// rows is tested first, so rows 0 with cols 0 still gives one vertical lane. Adding
			// half a cell aims the flow at the cell centre.
			builder = Flow.Builder.obtain();
			builder.setType(tileType, colour)
					.setPosition(startX + Layout.cellSize / 2, startY + Layout.cellSize / 2);
			builder.flow.speedX = speed;
			builder.flow.maxDistance = limitY;
			builder.flow.acceleration = accel;
			builder.asVertical().setIgnored(ignored);
			gb.addAction(Flow.fromBuilder(builder));
		}
		else if(cols == 0) // horizontal
		{
			builder = Flow.Builder.obtain();
			builder.setType(tileType, colour)
					.setPosition(startX + Layout.cellSize / 2, startY + Layout.cellSize / 2);
			builder.flow.speedX = speed;
			builder.flow.maxDistance = limitY;
			builder.flow.acceleration = accel;
			builder.asHorizontal().setIgnored(ignored);
			gb.addAction(Flow.fromBuilder(builder));
		}
		else
		{
			// draw specific vertical and horizontal lines
			for(int jj, ii = 0; ii < rows; ii++)
			{
				// Each cell of the block gets a vertical and a horizontal Flow, so rows 2 and cols
				// 3 make 6 cells and 12 flows. obtain is called before each Flow because it
				// returns the same shared Builder.
				for(jj = 0; jj < cols; jj++)
				{
					builder = Flow.Builder.obtain();
					builder.setType(tileType, colour)
							.setPosition(startX + jj*Layout.cellSize + Layout.cellSize / 2, startY + ii*Layout.cellSize + Layout.cellSize / 2);
					builder.flow.speedX = speed;
					builder.flow.maxDistance = limitY;
					builder.flow.acceleration = accel;
					builder.asVertical().setIgnored(ignored);
					gb.addAction(Flow.fromBuilder(builder));

					builder = Flow.Builder.obtain();
					builder.setType(tileType, colour)
							.setPosition(startX + jj*Layout.cellSize + Layout.cellSize / 2, startY + ii*Layout.cellSize + Layout.cellSize / 2);
					builder.flow.speedX = speed;
					builder.flow.maxDistance = limitY;
					builder.flow.acceleration = accel;
					builder.asHorizontal().setIgnored(ignored);
					gb.addAction(Flow.fromBuilder(builder));
				}
			}
		}

//		 fade out tiles
		int col = TileGrid.toColumn(Math.round(startX) + (Layout.cellSize / 2)),
				row = TileGrid.toRow(Math.round(startY) + (Layout.cellSize / 2));

		// col and row form the start cell, taken from its centre; every fade is guarded by
		// isInBounds.
		if(gb.isInBounds(col, row))
		{
			Tile t1 = gb.getTile(col, row);
			t1.fadeOut(limitY);
		}

		// ii starts at 1 because the start tile was faded above. For each of the rows lanes, the
		// tiles ii cells left and right are faded; for each of the cols lanes, the tiles ii cells
		// above and below. With col 3, row 5, rows 1 and cols 0, the first pass fades (4,5) and
		// (2,5).
		for(int cc,rr,ii = 1; ii < Math.max(Layout.gridSize, Layout.gridRows); ii++)
		{
			for(int jj = 0; jj < rows; jj++)
			{// fade out horizontal lines
				cc = col+ii;
				rr = row+jj;
				if(gb.isInBounds(cc, rr))
				{
					gb.getTile(cc, rr).fadeOutWith(limitY, false);
				}
				cc = col-ii;
				if(gb.isInBounds(cc, rr))
				{
					gb.getTile(cc, rr).fadeOutWith(limitY, false);
				}
			}
			for(int jj = 0; jj < cols; jj++)
			{// fade out vertical lines
				cc = col+jj;
				rr = row+ii;
				if(gb.isInBounds(cc, rr))
				{
					gb.getTile(cc, rr).fadeOutWith(limitY, true);
				}
				rr = row-ii;
				if(gb.isInBounds(cc, rr))
				{
					gb.getTile(cc, rr).fadeOutWith(limitY, true);
				}
			}
		}
	}
	
	/**
	 * Restores the constructor defaults; the placement fields are left alone because create
	 * assigns all of them.
	 */
	@Override
	public void reset()
	{
		super.reset();
		target = null;
		tileType = colour = 0;
		accel = 0;
		limitY = Layout.aspectRatio;
		speed = 1050;
	}
	
	/**
	 * One lane of the spread. actor is cast to GameBoard throughout, so a Flow can only run on
	 * that board.
	 */
	public static class Flow extends Action
	{
		/**
		 * These are the two fronts. Along the lane, the back front counts up and the other counts
		 * down.
		 */
		public int tileType, tileColour, colFront, rowFront, colBack, rowBack;
		public boolean finished, vertical, ownsIgnored;
		/**
		 * travelled is the distance covered at speedX; elapsed is the seconds of act calls, which
		 * maxDistance bounds.
		 */
		public float startX, startY, travelled, elapsed, speedX, maxDistance, acceleration;
		public DirectionWalker arrowA, arrowB;
		public HashSet<Gem> ignored;
		/**
		 * There is one entry per row for a vertical lane, or per column for a horizontal one. An
		 * entry is set when a front reaches a tile with non-zero state, and hitTile then skips
		 * gems in that cell.
		 */
		public boolean[] blocked;
		
		public static Flow fromBuilder(Builder builder)
		{
			Flow r = Actions.action(Flow.class);
			r.tileType = builder.flow.tileType;
			r.tileColour = builder.flow.tileColour;
			r.vertical = builder.flow.vertical;
			r.colFront = builder.flow.colFront;
			r.rowFront = builder.flow.rowFront;
			r.colBack = builder.flow.colBack;
			r.rowBack = builder.flow.rowBack;
			r.startX = builder.flow.startX;
			r.startY = builder.flow.startY;
			r.blocked = builder.flow.blocked;
			// A set taken from SetPool here is owned by the Flow and released when it finishes.
			r.ignored = builder.flow.ignored == null ? SetPool.obtain() : builder.flow.ignored;
			r.ownsIgnored = builder.flow.ownsIgnored || builder.flow.ignored == null;
			r.speedX = builder.flow.speedX;
			r.maxDistance = builder.flow.maxDistance;
			r.acceleration = builder.flow.acceleration;

			// A pooled Flow keeps its walkers between uses; they are re-aimed below instead of
			// recreated.
			r.arrowA = r.arrowA == null ? new DirectionWalker() : r.arrowA;
			r.arrowB = r.arrowB == null ? new DirectionWalker() : r.arrowB;
			
			// arrowA starts at the back front's first cell heading up or right; arrowB starts at
			// the start cell heading down or left.
			int rA = r.rowBack, cA = r.colBack;
			DirectionWalker.Direction dA = r.vertical ? DirectionWalker.Direction.up : DirectionWalker.Direction.right;
			r.arrowA.column = cA;
			r.arrowA.row = rA;
			r.arrowA.direction = dA;
			r.arrowA.lastTile = null;

			int rB = TileGrid.toRow(r.startY), cB = TileGrid.toColumn(r.startX);
			DirectionWalker.Direction dB = r.vertical ? DirectionWalker.Direction.down : DirectionWalker.Direction.left;
			r.arrowB.column = cB;
			r.arrowB.row = rB;
			r.arrowB.direction = dB;
			r.arrowB.lastTile = null;
			
			return r;
		}
		
		// advances the flow by one step; returns true once it has finished
		@Override
		public boolean act(float delta)
		{
			if(finished)
			{
				return true;
			}
			// travelled grows before acceleration changes speedX, so each step uses the speed it
			// began with.
			travelled = travelled + speedX * delta;
			speedX += acceleration * delta;
			
			if(vertical && (startY + travelled - Layout.cellSize/2 < Layout.designWidth || startY - travelled + Layout.cellSize/2 > 0))
			{ // vertical
				// A front steps at most one row per call, and only when the travelled distance
				// crosses into the next row.
				if(TileGrid.toRow(startY + travelled - Layout.cellSize/2) > rowBack)
				{
					// Both fronts start one cell off the start cell, on opposite sides, so the
					// first step puts both on it. The rowBack != rowFront test keeps that cell
					// from being handled twice. From row 4, the fronts go 4 and 4, then 5 and 3,
					// then 6 and 2.
					++rowBack;
					--rowFront;
					if(((GameBoard) actor).isInBounds(colBack, rowBack))
					{
						Tile bt = ((GameBoard) actor).getTile(colBack,rowBack);
						blocked[rowBack] = bt.state != 0;
						// Gems one and two columns to each side are pushed away from the reached
						// tile, with force 90 and 50.
						nudge(bt, bt.getLeft(), 90);
						nudge(bt, bt.getLeft() != null ? bt.getLeft().getLeft() : null, 50);
						nudge(bt, bt.getRightTile(), 90);
						nudge(bt, bt.getRightTile() != null ? bt.getRightTile().getRightTile() : null, 50);
						// The walker advances until it reports nothing more it can reach from this
						// cell.
						while(arrowA.hasReachable(colBack, rowBack))
						{
							arrowA.next(colBack, rowBack).advance(0, tileType, tileColour);
						}
					}
					if(rowBack != rowFront && ((GameBoard) actor).isInBounds(colFront, rowFront))
					{
						Tile ft = ((GameBoard) actor).getTile(colFront, rowFront);
						blocked[rowFront] = ft.state != 0;
						nudge(ft, ft.getLeft(), 90);
						nudge(ft, ft.getLeft() != null ? ft.getLeft().getLeft() : null, 50);
						nudge(ft, ft.getRightTile(), 90);
						nudge(ft, ft.getRightTile() != null ? ft.getRightTile().getRightTile() : null, 50);
						while(arrowB.hasReachable(colFront, rowFront))
						{
							arrowB.next(colFront, rowFront).advance(0, tileType, tileColour);
						}
					}
				}
				// Every row in the lane's column is tested; hitTile keeps only gems within
				// travelled of startY.
				for(int ii = 0; ii < Layout.gridSize; ii++)
				{ // hit vertical
					hitTile(colBack,ii, travelled);
				}
			}
			else if(!vertical && (colBack < Layout.gridSize || colFront >= 0))
			{ // horizontal
				if(TileGrid.toColumn(startX + travelled) > colBack)
				{
					++colBack;
					--colFront;
					if(((GameBoard) actor).isInBounds(colBack, rowBack))
					{
						Tile bt = ((GameBoard) actor).getTile(colBack,rowBack);
						blocked[colBack] = bt.state != 0;
						nudge(bt, bt.getAbove(), 90);
						nudge(bt, bt.getAbove() != null ? bt.getAbove().getAbove() : null, 50);
						nudge(bt, bt.getBelow(), 90);
						nudge(bt, bt.getBelow() != null ? bt.getBelow().getBelow() : null, 50);
						while(arrowA.hasReachable(colBack, rowBack))
						{
							arrowA.next(colBack, rowBack).advance(0, tileType, tileColour);
						}
					}
					if(colBack != colFront && ((GameBoard) actor).isInBounds(colFront, rowFront))
					{
						Tile ft = ((GameBoard) actor).getTile(colFront,rowFront);
						blocked[colFront] = ft.state != 0;
						nudge(ft, ft.getAbove(), 90);
						nudge(ft, ft.getAbove() != null ? ft.getAbove().getAbove() : null, 50);
						nudge(ft, ft.getBelow(), 90);
						nudge(ft, ft.getBelow() != null ? ft.getBelow().getBelow() : null, 50);
						while(arrowB.hasReachable(colFront, rowFront))
						{
							arrowB.next(colFront, rowFront).advance(0, tileType, tileColour);
						}
					}
				}
				// jj runs up to gridSize inclusive, so columns beyond both edges are passed on;
				// hitTile checks grid.isOpen first.
				for(int jj = 0; jj <= Layout.gridSize; jj++)
				{
					for(int ii = 0; ii < Layout.gridSize; ii++)
					{ // hit horizontal
						hitTile(colBack - jj, ii, travelled);
						hitTile(colFront + jj, ii, travelled);
					}
				}
			}
			else if(elapsed < maxDistance)
			{
				// Once both fronts are off the board, the lane keeps hitting gems that arrive
				// later, until elapsed reaches maxDistance.
				if(vertical)
				{ // vertical
					for(int ii = 0; ii < Layout.gridSize; ii++)
					{ // hit vertical
						hitTile(colBack,ii, travelled);
					}
				}
				else
				{
					// lim counts the columns the back front has moved past the start column, so
					// this pass covers the swept span.
					int lim = colBack - TileGrid.toColumn(startX);
					for(int jj = 0; jj <= lim; jj++)
					{
						for(int ii = 0; ii < Layout.gridSize; ii++)
						{ // hit horizontal
							hitTile(colBack - jj, ii, travelled);
							hitTile(colFront + jj, ii, travelled);
						}
					}
				}
			}
			else
			{
				// Only a set this Flow took from SetPool is released; a set the caller passed in
				// is left alone.
				if(ownsIgnored) SetPool.release(ignored);
				finished = true;
			}
			// elapsed grows on every unfinished call, including the one that finishes.
			elapsed += delta;
			
			return finished;
		}

		// restarts the flow: clears its progress and the blocked lanes
		@Override
		public void restart()
		{
			// Fronts and walkers keep their positions.
			elapsed = 0;
			travelled = 0;
			finished = false;
			for(int ii = 0; ii < blocked.length; ii++)
			{
				blocked[ii] = false;
			}
		}
		
		@Override
		public void reset()
		{
			super.reset();
			tileType = tileColour = 0;
			acceleration = 0;
			vertical = false;
			speedX = 1050;
			maxDistance = Layout.aspectRatio;
		}
		
		public final void hitTile(int column, int row, float distance)
		{
			if(((GameBoard) actor).grid.isOpen(column,row) && ((GameBoard) actor).grid.tiles[column][row].occupant != null)
			{
				Gem subject = ((GameBoard) actor).grid.tiles[column][row].occupant;

				// Gems already ignored, removed, busy, carrying flag 32, failing isNotFluid, or
				// whose top is at or past Layout.screenWidth minus the board's y are skipped.
				if(subject != null && (ignored == null || !ignored.contains(subject)) && subject.getTop() < Layout.screenWidth - actor.getY() && !subject.isRemoved() && !subject.hasAnyFlag(32) && !subject.isBusy() && EffectHelper.isNotFluid(subject))
				{
					// The blocked check uses the cell the gem's position falls in, which can
					// differ from the cell that stores it.
					column = TileGrid.toColumn(subject.x());
					row = TileGrid.toRow(subject.y());
					
					if(((GameBoard) actor).isInBounds(column, row))
					{
						if(vertical && blocked[row]) return;
						if(!vertical && blocked[column]) return;
					}
					
					// A vertical lane only takes gems whose x is within 30 of the lane.
					if(vertical && Math.abs(subject.x() - startX) > 30) return;
					// A horizontal lane keeps a gem that is not falling and within 30 of startY,
					// one that is falling with y 0 to 50 above startY, or one whose y is less than
					// 20 below it. A falling gem 40 above passes; a resting one 40 above returns.
					if(!vertical && (subject.isFalling() || !(Math.abs(subject.y() - startY) < 30)) && !(subject.isFalling() && (subject.y() - startY) < 50 && subject.y() >= startY) && !(startY - subject.y() < 20 && subject.y() < startY)) return;

					// A gem is hit once its distance from the start along the lane is below
					// travelled. At travelled 300, a gem 250 away is hit, while one 350 away waits
					// for a later step.
					if(vertical && Math.abs(subject.y() - startY) < distance || !vertical && Math.abs(subject.x() - startX) < distance)
					{
						if(subject.moveAnimator != null) subject.moveAnimator.release();
						if(!EffectHelper.isMatchable(subject))
						{
							subject.award(20);
						}
						else
						subject.launch(0, tileType, tileColour, null);

						// Selectable gems join ignored, so later steps, and other flows sharing
						// the set, do not hit them again.
						if(EffectHelper.isSelectable(subject)) ignored.add(subject);
						if(subject.kind != 4 && !EffectHelper.isSelectable(subject))
							subject.setFlagged(true);
					}
				}
			}
		}

		public final void nudge(Tile a, Tile b, float force)
		{
			if(b != null && b.occupant != null && b.occupant.isSettled())
			{
				Gem subject = b.occupant;
				float x = subject.getX(), y = subject.getY();
				// Adds a vector of length force pointing from tile a to the gem. With the gem 3
				// right and 4 above a, dist is 5, and force 90 adds 54 and 72.
				float dist = (float) Math.sqrt((x - a.getX()) * (x - a.getX()) + (y - a.getY()) * (y - a.getY()));
				subject.velocityX = subject.velocityX + (((x - a.getX()) / dist) * force);
				subject.velocityY = subject.velocityY + (((y - a.getY()) / dist) * force);
			}
		}

		public static class Builder
		{
			/**
			 * This is a single shared instance: obtain resets and returns it, so fromBuilder must
			 * consume each setup before the next obtain.
			 */
			public static Builder pool = new Builder();

			public Flow flow;
			public Builder() { flow = new Flow(); reset2();	}

			public static Builder obtain()
			{
				pool.reset2();
				return pool;
			}

			public void reset2()
			{
				flow.tileType = flow.tileColour = 0;
				flow.startX = flow.startY = 0;
				flow.vertical = false;
				flow.colFront = TileGrid.toColumn(0) + 1;
				flow.rowFront = TileGrid.toRow(flow.startY);
				flow.colBack = TileGrid.toColumn(flow.startX) - 1;
				flow.rowBack = TileGrid.toRow(flow.startY);
				// A fresh array on each obtain gives each Flow its own, sized for both row and
				// column indices.
				flow.blocked = new boolean[Math.max(Layout.gridSize, Layout.gridRows)];
				flow.acceleration = 0;
				flow.speedX = 1050;
				flow.maxDistance = Layout.aspectRatio;
				flow.ignored = null;
				flow.ownsIgnored = false;
				flow.arrowA = flow.arrowA == null ? new DirectionWalker() : flow.arrowA;
				flow.arrowB = flow.arrowB == null ? new DirectionWalker() : flow.arrowB;
			}

			/**
			 * Call this before asVertical or asHorizontal, which derive the fronts from startX and
			 * startY.
			 */
			public Builder setPosition(float x, float y)
			{
				flow.startX = x;
				flow.startY = y;
				return this;
			}

			public Builder asHorizontal()
			{
				flow.vertical = false;
				flow.colFront = TileGrid.toColumn(flow.startX) + 1;
				flow.rowFront = TileGrid.toRow(flow.startY);
				flow.colBack = TileGrid.toColumn(flow.startX) - 1;
				flow.rowBack = TileGrid.toRow(flow.startY);
				return this;
			}

			public Builder setIgnored(HashSet<Gem> ignored)
			{
				// When null is passed, a set is taken from SetPool and ownsIgnored hands its
				// release to the Flow.
				flow.ignored = ignored == null ? SetPool.obtain() : ignored;
				flow.ownsIgnored = ignored == null;
				return this;
			}

			public Builder setType(int typ, int clr)
			{
				flow.tileType = typ;
				flow.tileColour = clr;
				return this;
			}

			public Builder asVertical()
			{
				flow.vertical = true;
				flow.colFront = TileGrid.toColumn(flow.startX);
				flow.rowFront = TileGrid.toRow(flow.startY) + 1;
				flow.colBack = TileGrid.toColumn(flow.startX);
				flow.rowBack = TileGrid.toRow(flow.startY) - 1;
				return this;
			}
		}
	}
}

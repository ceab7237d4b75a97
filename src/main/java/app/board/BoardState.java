/*
 * Checks the board for three-in-a-row runs and reshuffles movable gems until none remain.
 * prepareRemoval marks the movable tiles and spawns one gem per marked tile into moveCandidates.
 * It then calls settle, which shuffles those gems back onto the marked tiles, up to 1000 times,
 * until isStable holds. The boolean grids are scratch space shared by these passes. hasTripleMatch
 * runs the same scan on the separate tiles grid, and placeTiles fades every occupant in at its
 * tile.
 */
package app.board;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.effects.action.RunOnceAction;
import effects.render.EffectHelper;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import app.world.level.LevelState;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoardState {

	public final BoardState2 rules;
	public final GameBoard board;
	/**
	 * Gems waiting to be placed; settle takes them in shuffled order and always clears the list
	 * before it returns.
	 */
	public final List<Gem> moveCandidates = new ArrayList<>(GameConfig.gridRows * GameConfig.gridSize);
	public final boolean[][] toRemove = new boolean[GameConfig.gridRows][GameConfig.gridSize];
	/**
	 * Cells whose occupant gets a random variant during settle; prepareRemoval clears every one.
	 */
	public final boolean[][] toShift = new boolean[GameConfig.gridRows][GameConfig.gridSize];
	public final boolean[][] matched = new boolean[GameConfig.gridRows][GameConfig.gridSize];
	/**
	 * Read by hasTripleMatch for colours; every cell starts null.
	 */
	public final Gem[][] tiles;

	public class MoveAction extends RunOnceAction {
		@Override
		public void run() {
			((Gem) actor).setActive(false);
			((Gem) actor).physicsActive = true;
		}
	}

	/**
	 * The end-of-move action as the shuffle names it.
	 */
	public class SettleListener extends MoveAction {
	}

	public BoardState(GameBoard board, BoardState2 rules) {
		this.tiles = new Gem[GameConfig.gridRows][GameConfig.gridSize];
		this.board = board;
		this.rules = rules;
	}

	// false as soon as three matchable gems of one type line up
	public final boolean isStable() {
		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = 0; col < GameConfig.gridSize; ++col) {
				this.matched[row][col] = GameBoard.isMatchable(this.board.getTile(row, col));
			}
		}

		for (int row = 0; row < GameConfig.gridRows; ++row) {
			// A run must start at or before column gridSize-3. Example with gridSize 8: colours A
			// A A at columns 2 to 4 give count 2 at column 3 and count 3 at column 4, so the
			// method returns false.
			for (int col = 0; col <= GameConfig.gridSize - 3; ++col) {
				if (this.matched[row][col]) {
					int type = this.board.getTile(row, col).occupant.color;
					int next = col;
					int count = 1;
					while (true) {
						next++;
						if (next >= GameConfig.gridSize || !this.matched[row][next]
								|| this.board.getTile(row, next).occupant.color != type) {
							break;
						}
						if (++count == 3) {
							return false;
						}
					}
				}
			}
		}

		for (int col = 0; col < GameConfig.gridSize; ++col) {
			for (int row = 0; row <= GameConfig.gridRows - 3; ++row) {
				if (this.matched[row][col]) {
					int type = this.board.getTile(row, col).occupant.color;
					int next = row;
					int count = 1;
					while (true) {
						next++;
						if (next >= GameConfig.gridRows || !this.matched[next][col]
								|| this.board.getTile(next, col).occupant.color != type) {
							break;
						}
						if (++count == 3) {
							return false;
						}
					}
				}
			}
		}

		// With no straight run, the answer comes from the rules object's swap check.
		return this.rules.resolveSwap(true);
	}

	/**
	 * Returns false without touching the board when checkFirst is set and the board is already
	 * stable. Otherwise it returns whether the last shuffle left the board stable.
	 */
	public final boolean settle(boolean checkFirst) {
		if (checkFirst && this.isStable()) {
			this.moveCandidates.clear();
			return false;
		}

		int attempts = 0;
		boolean stable;
		do {
			// Needs at least as many candidates as there are toRemove cells; with fewer, get
			// throws IndexOutOfBoundsException.
			Collections.shuffle(this.moveCandidates, MathUtils.random);
			int next = 0;

			for (int row = 0; row < GameConfig.gridRows; ++row) {
				for (int col = 0; col < GameConfig.gridSize; ++col) {
					if (this.toShift[row][col]) {
						// MathUtils.random(n) includes n, so variants range from 0 to starCount-1.
						this.board.getTile(row, col).occupant.setVariant(MathUtils.random(LevelState.instance.starCount - 1));
					}

					if (this.toRemove[row][col]) {
						this.board.getTile(row, col).setOccupant(this.moveCandidates.get(next));
						next++;
					}
				}
			}

			stable = this.isStable();
			attempts++;
		} while (!stable && attempts < 1000L);

		this.moveCandidates.clear();
		return stable;
	}

	public void prepareRemoval() {
		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = GameConfig.gridSize - 1; col >= 0; --col) {
				Tile tile = this.board.getTile(row, col);
				this.toShift[row][col] = false;
				if (tile.canMove && tile.isMovable()) {
					this.toRemove[row][col] = true;
				} else {
					this.toRemove[row][col] = false;
				}
			}
		}

		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = 0; col < GameConfig.gridSize; ++col) {
				if (this.toRemove[row][col]) {
					// One spawned gem per marked cell, in row-major order, so the candidate count
					// equals the toRemove count that settle relies on.
					Gem gem = this.board.spawnGem(row, col);
					this.moveCandidates.add(gem);
				}
			}
		}

		this.settle(true);
	}

	public final boolean hasTripleMatch() {
		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = 0; col < GameConfig.gridSize; ++col) {
				// A cell counts only when its board tile is moving and its gem in tiles is usable.
				this.matched[row][col] = this.board.getTile(row, col).isMoving()
						&& EffectHelper.isUsable(this.tiles[row][col]);
			}
		}

		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = 0; col <= GameConfig.gridSize - 3; ++col) {
				if (this.matched[row][col]) {
					// Colours come from tiles here, not from the board's occupants as in isStable;
					// returning true means a run exists.
					int type = this.tiles[row][col].color;
					int next = col;
					int count = 1;
					while (true) {
						next++;
						if (next >= GameConfig.gridSize || !this.matched[row][next]
								|| this.tiles[row][next].color != type) {
							break;
						}
						if (++count == 3) {
							return true;
						}
					}
				}
			}
		}

		for (int col = 0; col < GameConfig.gridSize; ++col) {
			for (int row = 0; row <= GameConfig.gridRows - 3; ++row) {
				if (this.matched[row][col]) {
					int type = this.tiles[row][col].color;
					int next = row;
					int count = 1;
					while (true) {
						next++;
						if (next >= GameConfig.gridRows || !this.matched[next][col]
								|| this.tiles[next][col].color != type) {
							break;
						}
						if (++count == 3) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public void placeTiles() {
		for (int row = 0; row < GameConfig.gridRows; ++row) {
			for (int col = 0; col < GameConfig.gridSize; ++col) {
				Tile tile = this.board.getTile(row, col);
				Actor gem = tile.occupant;
				if (gem != null) {
					// Each gem starts invisible; the parallel scale and fade bring it to full size
					// and opacity over 0.22 seconds.
					gem.getColor().a = 0.0F;
					gem.setPosition(tile.getX(), tile.getY());
					Interpolation interpolation = Interpolation.pow3Out;
					gem.addAction(
							Actions.sequence(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.22F, interpolation),
									Actions.alpha(1.0F, 0.22F, interpolation)), Actions.run(this::getClass)));
				}
			}
		}

	}
}

/*
 * Triggers a gem's special effect, chosen by its kind. With prev set, effects receive that partner
 * gem; without it, they receive the step values stored by prepare. Every branch either hands the
 * visited set to the effect or releases it to SetPool, so the set is consumed once per run.
 */
package app.effects.action;

import app.board.view.TileGrid;
import game.effects.actions.BoardEffects;
import app.gem.effects.Gem;
import app.ui.actions.ActorHandler;
import app.ui.actions.HandlerRegistry;
import move.EffectLauncher;
import move.PieceMoveAction;
import effects.render.EffectHelper;
import app.board.SetPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.state.SoundEffects;
import app.ui.util.BezierCurve;

import java.util.HashSet;
import java.util.Map;

public class ApplyEffectAction extends RunOnceAction {
	/**
	 * Partner gem; null selects the branch that uses stepX and stepY.
	 */
	public Gem prev;
	public int stepX, stepY;
	/**
	 * Pooled set; ownership passes to the effect that run picks.
	 */
	public HashSet<Gem> visited;

	public ApplyEffectAction() { }

	@Override
	public void run() {
		if(this.prev != null) {
			this.prev.settle();
		}
		((Gem)actor).settle();
		// Trigger the effect that belongs to the gem's kind.
		if(this.prev != null) {
			Gem toMove = (Gem) actor, from = this.prev;
			HashSet<Gem> visited = this.visited;
			switch (toMove.kind) {
				case 1:
					// Kinds 1 to 3 pass the visited set on instead of releasing it.
					BoardEffects.showExplosion(toMove, visited);
					break;
				case 2:
				case 3:
					BoardEffects.showBurst(toMove, visited);
					break;
				case 4:
					if(visited != null) {
						SetPool.release(visited);
					}
					EffectLauncher.launch(toMove, from, false);
					break;
				case 8:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind8Effect(toMove);
					break;
				case 9:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind9Effect(toMove);
					break;
				case 18:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind18Effect(toMove);
					break;
				case 19:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind19Effect(toMove);
					break;
				case 20:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind20Effect(toMove);
					break;
				default:
					Map<Integer, ActorHandler> handlers = HandlerRegistry.handlers;
					// Kinds without a case go to a registered handler with the partner and the
					// set; with no handler, the set is just released.
					ActorHandler h = HandlerRegistry.getHandler(toMove.kind);
					if(h != null) {
						h.onDrop(toMove, from, visited);
					} else if(visited != null) {
						SetPool.release(visited);
					}
					break;
			}
		} else {
			Gem toMove = (Gem) actor;
			int moveDistanceToEdge = this.stepX, stepCount = this.stepY;
			HashSet<Gem> visited = this.visited;
			switch (toMove.kind) {
				case 1:
					BoardEffects.showExplosion(toMove, visited);
					break;
				case 2:
				case 3:
					BoardEffects.showBurst(toMove, visited);
					break;
				case 4:
					if(visited != null) {
						SetPool.release(visited);
					}
					BezierCurve[] frames = EffectLauncher.frames;
					// Without a partner, kind 4 starts a pooled PieceMoveAction with the stored
					// step values on the board and plays sound 55.
					PieceMoveAction pie = Actions.action(PieceMoveAction.class);
					pie.start(toMove, moveDistanceToEdge, stepCount, false);
					toMove.getBoard().addAction(pie);
					SoundEffects.playSound(55);
					break;
				case 8:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind8Effect(toMove);
					break;
				case 9:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind9Effect(toMove);
					break;
				case 18:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind18Effect(toMove);
					break;
				case 19:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind19Effect(toMove);
					break;
				case 20:
					if(visited != null) {
						SetPool.release(visited);
					}
					BoardEffects.showKind20Effect(toMove);
					break;
				default:
					Map<Integer, ActorHandler> handlers = HandlerRegistry.handlers;
					ActorHandler h = HandlerRegistry.getHandler(toMove.kind);
					if(h != null) {
						// Same lookup, but the handler gets the step values through onTap.
						h.onTap(toMove, moveDistanceToEdge, stepCount, visited);
					} else if(visited != null) {
						SetPool.release(visited);
					}
					break;
			}
		}
	}

	/**
	 * Call before the action runs. It stores the step values and the set, and fades out the tile
	 * under a kind 2 gem whose position maps inside the board. It then resets the gem and flags it
	 * 32 when EffectHelper deems it selectable.
	 */
	public void prepare(Gem toMove, int steps, int stepRotation, HashSet<Gem> visited) {
		this.stepX = steps;
		this.stepY = stepRotation;
		this.visited = visited;
		int x = TileGrid.toColumn(toMove.posX()),
			y = TileGrid.toRow(toMove.posY());
		if(toMove.getBoard().isInBounds(x, y)
			&& toMove.kind == 2) {
			toMove.getBoard().getTile(x, y).fadeOutWith(0.4f, false);
		}
		toMove.resetState();
		if(EffectHelper.isSelectable(toMove)) {
			toMove.addFlags(32);
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.prev = null;
		this.stepX = 0;
		this.stepY = 0;
	}
}

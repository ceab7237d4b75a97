/*
 * Shows four rotated dots around a marked cell, pulsing in and out. The mark drops itself once
 * that cell becomes passable and holds a tile that cannot be swapped. A row of -1 means nothing is
 * marked; clearState sets that and hides the actor.
 */
package app.effects;

import app.game.core.Layout;
import effects.render.EffectHelper;
import com.badlogic.gdx.Gdx;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;

public class SpinningMarker extends Actor {
	public int row, col;
	public float elapsed;
	public final GameBoard board;

	public SpinningMarker(GameBoard board) {
		this.board = board;
		this.clearState();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(row != -1 && board.isPassable(row, col)
			&& !GameBoard.isSwappable(board.getTile(row, col))) {
			this.clearState();
		}
	}

	@Override
	public void draw (Batch batch, float a) {
		elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
		// Dot spread with unitSize 60 is 30 minus a 1.5 pulse over 0.6 s, so 28.5 at elapsed 0.15.
		float sum = 30f * (Layout.unitSize / 60f)
			- 1.5f * MathUtils.sinDeg(elapsed / 0.6f * 360f);
		float x = getX(), y = getY();
		DrawUtils.drawRegion(batch, EffectHelper.dotRegion,
			x - sum, y + sum, 0f);
		DrawUtils.drawRegion(batch, EffectHelper.dotRegion,
			x - sum, y - sum, 90f);
		DrawUtils.drawRegion(batch, EffectHelper.dotRegion,
			x + sum, y - sum, 180f);
		DrawUtils.drawRegion(batch, EffectHelper.dotRegion,
			x + sum, y + sum, 270f);
	}

	/** Takes the mark off the board; the name the level-complete trigger uses. */
	public void cancel() {
		clearState();
	}

	public void clearState() {
		this.row = -1;
		this.col = -1;
		this.setVisible(false);
	}
}

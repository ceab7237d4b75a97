/*
 * Draws a bobbing puff over the grid, but only while the scores kept under ids 14 and 15 add up to
 * more than zero. For each of the 8 columns it marks just the first row whose tile has canMove
 * set. It then restores the batch colour it found.
 */
package app.effects;

import app.board.view.TileGrid;
import effects.render.EffectHelper;
import app.state.GameStats;
import com.badlogic.gdx.Gdx;
import app.ui.util.DrawUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;

public class GridWaveActor extends Actor {
	public final TileGrid grid;
	/**
	 * Seconds into the current 1.5 s bob cycle. It is advanced in draw from the frame delta, not
	 * in act.
	 */
	public float elapsed;

	public GridWaveActor(TileGrid grid) {
		this.grid = grid;
	}
	@Override
	public void draw (Batch batch, float parentAlpha) {
		final boolean statsVisible = GameStats.scoresById.getOrDefault(14, 0)
					+ GameStats.scoresById.getOrDefault(15, 0)
				> 0;
		if(statsVisible) {
			elapsed += ((AndroidGraphics) Gdx.graphics).getDeltaTime();
			// Wrap the elapsed time to one 1.5 second cycle.
			if (elapsed > 1.5f) {
				elapsed %= 1.5f;
			}
			// The bob swings by 2: at elapsed 0.375, sin 90° = 1, so sum is 2.
			final float sum = 2 * MathUtils.sinDeg(elapsed / 1.5f * 360f);
			float x, y, mc = batch.getPackedColor();
			batch.setColor(1f, 1f, 1f, 1f);
			for(int i = 0; i < 8; i++) {
				for(int j = 0; j < 8; j++) {
					if(grid.getTile(i, j).canMove) {
						x = TileGrid.tileCenterX(i);
						y = TileGrid.rowToY(j) + -13f
							+ sum;
						DrawUtils.drawRegion(batch, EffectHelper.puffRegion, x, y, 0);
						break;
					}
				}
			}
			batch.setPackedColor(mc);
		}
	}
}

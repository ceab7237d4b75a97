/*
 * Holds two 480×800 layers centred in a container enlarged by the screen offsets on each side, so
 * the fixed-size layout stays centred on wider or taller screens. hideAll and showAll change the
 * visibility of contentLayer's direct children only.
 */
package app.home;

import app.config.ScreenMetrics;
import app.ui.scale.ScaledContainer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ScrollablePanel extends ScaledContainer
{
	public Group contentLayer;
	public Group topLayer;
	public boolean visibleFlag = true;

	public ScrollablePanel()
	{

		topLayer = new Group();
		contentLayer = new Group();

		// For example, an x offset of 20 gives a width of 520, leaving the 480 layer 20 pixels in
		// from each side.
		setSize(480 + ScreenMetrics.getOffsetX() * 2, 800 + ScreenMetrics.getOffsetY() * 2);
		// Called after setSize so the culling area matches the enlarged size.
		resetCullingToSize();

		contentLayer.setSize(480, 800);
		contentLayer.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, Align.center);

		topLayer.setSize(480, 800);
		topLayer.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, Align.center);

		addActor(topLayer);
		// contentLayer is added last, so it draws above topLayer and is hit first.
		addActor(contentLayer);
	}

	public void hideAll()
	{
		for (final Actor row : contentLayer.getChildren())
		{
			row.setVisible(false);
		}

	}

	public void showAll()
	{
		for (final Actor row : contentLayer.getChildren())
		{
			row.setVisible(true);
		}
	}
}

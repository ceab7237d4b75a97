/*
 * Lays out a horizontal row of BoostIcon actors, one for each entry of the purchase record's
 * contents, with a plus-sign box between neighbours. reset rebuilds the children and the items
 * list from model.
 */
package app.popup.reward.action;

import app.game.core.App;
import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;
import d.e.a.a.shop.PurchaseRecord;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.ui.util.Pair;

import java.util.LinkedList;

public class BoostRow extends SimpleActor {

	public PurchaseRecord model;

	public LinkedList<BoostIcon> items;

	public BoostRow(PurchaseRecord model) {
		this.model = model;
		items = new LinkedList<>();
		reset();
	}

	@Override
	public void reset() {
		items.clear();
		clearChildren();

		// This is the number of separators still to place, one fewer than the number of entries,
		// so no plus follows the last icon. For example, 3 entries give 2 plus signs.
		int elemCount = model.contents.size() - 1;

		float offset = 0f;

		for (Pair<String, Integer> e : model.contents) {
			final BoostIcon image = new BoostIcon(e.first);

			items.add(image);

			// Height grows to the tallest icon so far; children placed earlier are not re-centred
			// if a later icon is taller.
			setHeight(Math.max(getHeight(), image.getHeight()));

			image.setX(offset);
			image.setY(getHeight() / 2f - image.getHeight() / 2f);
			addActor(image);

			// Width ends at the latest icon's right edge, so the gap after a plus is never counted
			// past the last icon.
			setWidth(image.getRight());

			offset += image.getWidth();

			if (elemCount > 0) {
				offset += GameHelper.normalizeScale(10);

				final Actor image2 = App.createLocalizedBox("round_items_plus_sign", Color.valueOf("6a3221"));

				image2.setX(offset);
				image2.setY(getHeight() / 2f - image2.getHeight() / 2f);
				addActor(image2);

				offset += image2.getWidth();

				offset += GameHelper.normalizeScale(10);

				elemCount--;
			}
		}
	}
}

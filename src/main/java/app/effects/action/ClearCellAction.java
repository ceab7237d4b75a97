package app.effects.action;

import app.gem.effects.Gem;
import effects.render.EffectHelper;
import app.scoring.Scoring;

/**
 * Emits the gem's effect and hides it. Unless offset is -1, it adds points plus offset to the
 * distance (10 points, offset 2 gives 12). Then it settles next.
 */
public class ClearCellAction extends RunOnceAction {
	public Gem next;
	public int offset;
	@Override
	public void run() {
		Gem gem = (Gem)actor;
		EffectHelper.emitForKind(gem);
		gem.getColor().a = 0f;
		if(offset != -1) {
			int kindPoints = Scoring.pointsFor(gem),
				distance = kindPoints + offset;
			Scoring.addDistance(distance);
		}
		if(next != null) {
			next.settle();
		}
	}
}

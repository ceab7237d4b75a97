/*
 * Strips the gem's FusionEffect, then emits the effect for its kind.
 */
package app.effects.action;

import app.gem.effects.Gem;
import gem.effects.FusionEffect;
import effects.render.EffectHelper;

public class RefreshCellAction extends RunOnceAction {
	@Override
	public void run() {
		Gem gem = (Gem)actor;
		gem.removeEffect(FusionEffect.class);
		EffectHelper.emitForKind(gem);
	}
}

package app.ui.effects;

import app.effects2.EffectGroup;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;

/** The chest panel's effect layer: pooled glow and tracer effects drawn over the chest. */
public class BonusEffect extends EffectGroup {

    /** addEffect under the ProGuard name BoardEffectSetup calls (as GameSaveData keeps q() and p()). */
    public void q(PooledEffect effect) {
        addEffect(effect);
    }
}

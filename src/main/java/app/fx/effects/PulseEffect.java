/*
 * Plays a sound chosen by a count, then starts two visuals centred on a tile. One is a pooled
 * steam particle effect added to the entity layer. The other is a glowing circle image that grows,
 * fades and then removes itself.
 */
package app.fx.effects;

import app.board.view.Tile;
import effects.render.EffectHelper;
import app.effects2.EffectGroup;
import app.game.state.GameSession;
import app.game.core.App;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class PulseEffect implements Runnable {
    public final EntityLayer layer;
    public final int count;
    public final Tile tile;

    public PulseEffect(EntityLayer l, int n, Tile t) {
        layer = l;
        count = n;
        tile = t;
    }

    @Override
    public final void run() {
        EffectGroup group = this.layer;
        int count = this.count;
        Actor tile = this.tile;
        // Counts 1 to 3 give sound ids 97 to 99, and counts of 0 or below clamp to 97. Above 3, id
        // 99 plays with its pitch raised 0.05 per step past 3; for example, count 5 gives pitch
        // 1.1.
        int soundId = count + 97 - 1;
        if (soundId <= 99) {
            SoundEffects.playSound(MathUtils.clamp(soundId, 97, 99));
        } else {
            count -= 3;
            SoundEffects.playSoundAtPitch(99, count * 0.05F + 1.0F);
        }
        ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) EffectHelper.steamPool.obtain();
        // Alignment 1 reads the tile's centre. reset(true) restarts the pooled effect and restores
        // its original scaling before it is added.
        effect.setPosition(tile.getX(1), tile.getY(1));
        effect.reset(true);
        group.addEffect(effect);
        Actor glow = new Image(App.getAtlasByName("density_in_game_ui_atlas").findRegion("glowing_circle"));
        // Origin and position both use centre alignment, so the circle grows about the tile centre
        // from one tenth of its size.
        glow.setOrigin(1);
        glow.setScale(0.1F);
        glow.setPosition(tile.getX(1), tile.getY(1), 1);
        Interpolation interpolation = Interpolation.pow3Out;
        ScaleToAction scaleUp = Actions.scaleTo(1.4F, 1.4F, 1.0F, interpolation);
        AlphaAction fadeOut = Actions.action(AlphaAction.class);
        fadeOut.setAlpha(0.0F);
        fadeOut.setDuration(0.8F);
        fadeOut.setInterpolation(interpolation);
        // The scale to 1.4 over 1 s runs alongside a fade to alpha 0 that waits 0.2 s and lasts
        // 0.8 s, so both end at 1 s. The image is then removed from its parent.
        glow.addAction(Actions.sequence(Actions.parallel(scaleUp, Actions.delay(0.2F, fadeOut)), Actions.removeActor()));
        group.layer.addActor(glow);
    }
}

package com.zentafen.three.game.ui.chest;

import app.bonus.card.CardPanel;
import app.bonus.card.ChestOpeningListener;
import app.bonus.card.ChestSkeleton;
import app.bonus.card.PanelGrowTask;
import app.game.core.App;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import effects.render.EffectHelper;

/** The chest on a chest screen: the card panel drawing the chest skeleton, opened and pulsed by the screen. */
public class ChestActor extends CardPanel {

    public static ChestActor create() {
        return new ChestActor();
    }

    /** Shows the given chest skeleton, closed, centred in the panel, with the effect layer above it. */
    public void setup(ChestSkeleton chest, ChestRewards.Style style) {
        clearChildren();
        content.clearChildren();
        skeleton = chest.chestState;
        animState = chest.chestDrawable;
        transform.setRenderer(App.instance.camera);
        transform.setSkeleton(skeleton);
        transform.setAnimationState(animState);
        transform.setPosition(getWidth() / 2.0f, style.chestY);
        // The setup pose is the closed chest; open() plays the opening.
        animState.setEmptyAnimations(0f);
        content.setSize(getWidth(), getHeight());
        content.addActor(transform);
        addActor(content);
        addActor(bonusEffect);
        instance = this;
    }

    /** Plays the opening, after which the chest idles open (ChestOpeningListener). */
    public void open() {
        SoundEffects.playSound(92);
        rotationTime = 0.0f;
        animState.setAnimation(0, "chestOpening", false);
        animState.addListener(new ChestOpeningListener(this));
    }

    /** One reward leaves the chest: the panel bounces, the rising sound plays, and a glow and a tracer start. */
    public void pulse() {
        timer = 0f;
        addAction(Actions.delay(0.8f, Actions.run(new PanelGrowTask(this))));
        PooledEffect glow = (PooledEffect) EffectHelper.glowPool.obtain();
        glow.setPosition(180.0f, 86.0f);
        bonusEffect.addEffect(glow);
        PooledEffect tracer = (PooledEffect) EffectHelper.tracerPool.obtain();
        tracer.setPosition(295.0f, 70.0f);
        bonusEffect.addEffect(tracer);
    }
}

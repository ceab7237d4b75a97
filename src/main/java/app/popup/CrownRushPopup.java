/*
 * Shows crown rush progress as a vertical bar in three steps, with an arrow marker for each
 * reached step, a countdown label refreshed once a second, a tutorial text and a continue button.
 * The shared counter GameTaskScheduler.rushScoreMark drives the view and indexes the three
 * markers. onShown advances it by one when the crown count is ahead. act then eases the bar from
 * lastValue toward mark/3, fading in the new marker and spawning sparks at the bar's top while it
 * grows.
 */
package app.popup;

import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.game.core.CrownRushManager;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.game.rewards.GameTaskScheduler;
import d.e.a.a.e1.particle.Particle;
import d.e.a.a.e1.particle.ParticleEmitter;
import d.e.a.a.e1.particle.ParticleSpawner;
import d.e.a.a.e1.particle.ParticleSpawner.Bounds;
import d.e.a.a.e1.particle.ParticleSpawner.SpawnPath.Edge;
import app.game.hud.TintedImage;
import app.ui.scale.VerticalScaleActor;
import app.util.Utils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;

import java.util.Random;
import com.badlogic.gdx.math.MathUtils;

/**
 * Popup showing the crown rush progress.
 */
public class CrownRushPopup extends PopupBase {

    /**
     * Vertical offsets of the three markers, indexed by step; a marker's y is the content height
     * minus the scaled offset plus 115, so step 0 uses 362.
     */
    public static final float[] barOffsets = {247f, 161f, 73.5f};
    public VerticalScaleActor progressBar;

    public RegionImage[] markers;
    public Label timerLabel;
    /**
     * The bar fill fraction currently drawn; act compares it with mark/3 to decide whether to
     * animate.
     */
    public float lastValue;
    public ParticleEmitter sparkEmitter;
    public Particle sparkEffect;

    public CrownRushPopup() {
        super(GameApp.getBundleString("wooden_popup_crown_rush"), 4);
        buildContent(content);
    }

    public final void addMarker(int index) {
        RegionImage marker = new RegionImage("popups_atlas", "green_arrow");
        marker.setX(GameHelper.normalizeScale(241));
        marker.setY(content.getHeight() - GameHelper.normalizeScale(barOffsets[index] + 115));
        markers[index] = marker;
        content.addActor(marker);
    }

    public float elapsedTime;

    @Override
    public void act(float delta) {
        super.act(delta);
        // Refreshes the countdown once at least a second has built up. Resetting to 0 drops the
        // overshoot, so the ticks can drift slightly.
        if ((elapsedTime += delta) >= 1f) {
            timerLabel.setText(CrownRushManager.getInstance().formatRemainingTime());
            elapsedTime = 0;
        }
        final int val = GameTaskScheduler.rushScoreMark;
        // Animates only while the target fraction is more than 0.001 ahead; the else branch snaps
        // lastValue and the bar to the target.
        if (val / 3f - lastValue > 0.001f) {
            Random random = MathUtils.random;
            float scaleAnim = delta * 0.15f;
            // Eases from lastValue toward val/3 with factor 0.08 through Utils.scaleDiffOffset.
            final float finalVal = Utils.scaleDiffOffset(val / 3f, lastValue, 0.08f, lastValue);
            progressBar.setProgress(finalVal);
            // The marker index is mark - 1, so this path needs a mark from 1 to 3; the marker is
            // created here if buildContent or onShown has not added it.
            if (markers[GameTaskScheduler.rushScoreMark - 1] == null) {
                addMarker(GameTaskScheduler.rushScoreMark - 1);
            }
            // Alpha grows from 0 as the fill passes the previous step; e.g. mark 2 and fill 0.5
            // give (0.5 - 1/3) * 3 = 0.5, reaching 1 at a fill of 2/3.
            markers[GameTaskScheduler.rushScoreMark - 1]
                    .setColor(1, 1, 1, (finalVal - (GameTaskScheduler.rushScoreMark - 1) / 3f) * 3);
            sparkEmitter.setPosition(progressBar.getX(), progressBar.getTop());
            // Sparks spawn along the bar's top edge only on frames where the fill gains more than
            // 0.15 times delta.
            if (finalVal - lastValue > scaleAnim) {
                Bounds bounds = new Bounds(0, 0, 0, progressBar.getWidth(), 0);
                ParticleSpawner.spawnFromTemplate(sparkEmitter, bounds, 1, 8, sparkEffect, Edge.top);
            }
            lastValue = finalVal;
        } else {
            lastValue = val / 3f;
            progressBar.setProgress(lastValue);
        }
    }

    @Override public void onShown() {
        int crowns = CrownRushManager.getInstance().getCrownCount();
        final int val = GameTaskScheduler.rushScoreMark;
        // Advances the shared mark by a single step per showing, even when several crowns are
        // pending. lastValue keeps the old fraction so act animates the gain, and the new marker
        // starts transparent.
        if (crowns > val) {
            lastValue = val / 3f;
            GameTaskScheduler.rushScoreMark++;
            addMarker(GameTaskScheduler.rushScoreMark - 1);
            markers[GameTaskScheduler.rushScoreMark - 1].setColor(1, 1, 1, 0);
        }
    }

    @Override public void buildContent(Group container) {
        layoutContent(content);

        Actor staticContent =
                new TintedImage("popups_atlas", "static_content");
        staticContent.setY(container.getHeight() - staticContent.getHeight() - 115);
        staticContent.setX(container.getWidth() / 2 - staticContent.getWidth() / 2 + 0);
        markers = new RegionImage[3];
        container.addActor(staticContent);

        TextureRegion fullbarRegion = new TextureRegion(GameApp.getRegionFromAtlas("popups_atlas", "fullbar"));
        // The bar starts filled up to the steps already reached, so only new gains animate.
        lastValue = GameTaskScheduler.rushScoreMark / 3f;
        progressBar = new VerticalScaleActor(fullbarRegion, lastValue);
        progressBar.setX(GameHelper.normalizeScale(75));
        progressBar.setY(content.getHeight() - GameHelper.normalizeScale(376.5f));

        container.addActor(progressBar);


        // The markers array is created above this loop, and each reached step gets its arrow at
        // build time.
        for (int i = 0; i < GameTaskScheduler.rushScoreMark; i++) {
            addMarker(i);
        }

        // create particles
        sparkEmitter = Pools.get(ParticleEmitter.class, 100).obtain();
        sparkEmitter.useParentX = true;
        sparkEmitter.keepAlive = true;

        sparkEffect = Pools.get(Particle.class, 100).obtain();
        sparkEffect.velX = 10;
        sparkEffect.velY = 10;
        sparkEffect.sprite = GameApp.findRegion("particles", "small_blur_ball");
        sparkEffect.opacity = 0.15f;
        sparkEffect.gravity = 0;
        sparkEffect.drag = 0.05f;
        sparkEffect.fadeRate = 0.005f;
        sparkEffect.velX = 0;
        sparkEffect.velY = 0;

        container.addActor(sparkEmitter);

        //Remaining time.
        timerLabel = GameApp.createFontLabel(CrownRushManager.getInstance().formatRemainingTime(),
                GameApp.localize("wooden_popup_crown_rush_time"), GameConfig.colorPrimary);
        timerLabel.setX(container.getWidth() / 2 - timerLabel.getWidth() / 2 + GameHelper.normalizeScale(15));
        timerLabel.setY(container.getHeight() - GameHelper.normalizeScale(431));
        container.addActor(timerLabel);

        // Tutorial label.
        BlendedLabel tutorialLabel = GameApp.createFontLabel(GameApp.getBundleString("wooden_popup_crown_rush_tut"),
                GameApp.localize("wooden_popup_crown_rush_tut"), GameConfig.colorPrimary);
        tutorialLabel.setAlignment(1);
        tutorialLabel.pack();
        tutorialLabel.setX(container.getWidth() / 2 - tutorialLabel.getWidth() / 2);
        tutorialLabel.setY(container.getHeight() - GameHelper.normalizeScale(505));
        container.addActor(tutorialLabel);

        // Continue button
        Actor button =
                createStandardButton(GameApp.getBundleString("wooden_popup_action_continue"), new ReopenDialogTask(this));
        button.setX(container.getWidth() / 2 - button.getWidth() / 2);
        container.addActor(button);

        // The base exit button is taken off, which leaves the continue button and its
        // ReopenDialogTask.
        exitButton.remove();
    }
}

/*
 * Builds the reward popup's content: a prompt label, four booster icons that bob and tilt forever,
 * a central question item with spinning rays and twenty orbiting flares, a watch button and a
 * decline label. Every position is derived from the prompt label's edges, so the label is placed
 * first and the rest is chained off it. The watch button is bound to a PopupReadyAction for this
 * popup. The decline label calls close2, which closes the popup and then runs the optional onClose
 * callback.
 */
package app.popup.reward;

import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.game.hud.ScaledImageGroup;
import app.popup.reward.action.SpinningRays;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.HashMap;
import java.util.Map;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class RewardBoosterPopup
        extends Popup {

    /**
     * buildContent adds the groups in index order 0, 3, 1, 2 and sizes the content from index 2's
     * top, so reordering this array changes both draw order and content height.
     */
    public static String[] boosterIds = new String[]{"ARROW_ID", "SHUFFLE_ID", "HAMMER_ID", "ROCKET_ID"};
    public Runnable   onClose;
    public Group      rewardGroup;
    /**
     * Filled by buildContent with one positioned group per booster id; it is null until
     * buildContent runs.
     */
    public Map<String, Actor> boosterGroups;

    public RewardBoosterPopup
            (Runnable runnable) {
        super(true);
        onClose = runnable;
    }

    /**
     * The popup is removed through PopupManager before onClose runs; a null callback just skips
     * that second step.
     */
    public final
    void close2
            () {
        PopupManager.getInstance().closeSpecific(this);
        Runnable runnable = onClose;
        if (null != runnable) {
            runnable.run();
        }
    }

    /**
     * Two halves run in parallel: a bob up by offsetY and back, each leg taking moveDuration, and
     * a tilt by -angle and back, each leg taking rotateDuration. Each half ends where it started,
     * so the actor never drifts. With 1.5 s moves and 1 s turns, one pass lasts 3 s: the tilt ends
     * at 2 s and the actor holds still for a second before looping.
     */
    public final
    Action createWobbleAction
            (final float offsetY, final float moveDuration,
             final float angle, final float rotateDuration) {

        final Interpolation biQuadInOut = Interpolation.smooth;
        return Actions.forever(
                Actions.parallel(Actions.sequence(
                        Actions.moveBy(0, offsetY, moveDuration, biQuadInOut),
                        Actions.moveBy(0, -offsetY, moveDuration, biQuadInOut)
                ), Actions.sequence(
                        Actions.rotateBy(-angle, rotateDuration, biQuadInOut),
                        Actions.rotateBy(angle, rotateDuration, biQuadInOut))
                )
        );
    }

    @Override
    public
    void buildContent
            (final Group content) {

        boosterGroups = new HashMap<String, Actor>();

        final CachedLabel watchAds = GameApp.createLocalizedLabel("watch_ads_for_reward_booster_Popup_text", GameConfig.colorLight, "PopupAbs");
        watchAds.setAlignment(Align.center);
        // Coordinates are in a 480 by 800 design space: the prompt's bottom is at 300 and its
        // center at 240.
        watchAds.setY(800 * .375f, Align.bottom);
        watchAds.setX(480 / 2.0f, Align.center);

        {
            final Group arrowGroup = new Group();

            final Actor arrow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "arrow_full", .28f, -1);
            final ScaledImageGroup glow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "reward_booster_glow", 1.f, -1);
            arrow.setX(0, Align.left);
            arrow.setY(0, Align.bottom);
            // The origin is centered before scaling, so the glow stretches 3.3 wide and 1.6 tall
            // about its middle and stays centered on the arrow.
            glow.setOrigin(Align.center);
            glow.setScale(3.3f, 1.6f);
            glow.setX(arrow.getX(Align.center), Align.center);

            glow.setY(arrow.getY(Align.center) + 7, Align.center);
            // The glow is added first so it draws behind the icon.
            arrowGroup.addActor(glow);
            arrowGroup.addActor(arrow);
            // Sizing the group to the icon alone puts the centered origin on the icon, so the
            // wobble pivots about the icon rather than the larger glow.
            arrowGroup.setSize(arrow.getWidth(), arrow.getHeight());
            arrowGroup.setOrigin(Align.center);

            // Start delays differ per booster (hammer 0 s, rocket 1 s, arrow 2 s, shuffle 3 s).
            // The negative angle makes arrow and rocket tilt the opposite way first from shuffle
            // and hammer.
            arrowGroup.addAction(Actions.delay(
                    2, createWobbleAction(10.f, 1.5f, -25.f, 1)));

            // Left column: the arrow's bottom sits 20 above the prompt's top, the rocket's top 300
            // above it, both flush with the prompt's left edge.
            arrowGroup.setX(watchAds.getX(Align.left), Align.left);
            arrowGroup.setY(watchAds.getTop() + 20, Align.bottom);

            boosterGroups.put("ARROW_ID", arrowGroup);
        }
        {
            final Group rocketGroup = new Group();

            final Actor rocket = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "rocket_full", .28f, -1);
            final ScaledImageGroup glow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "reward_booster_glow", 1.f, -1);

            glow.setOrigin(Align.center);
            glow.setScale(2.f, 3.f);
            rocket.setX(0, Align.left);
            rocket.setY(0, Align.bottom);

            glow.setX(rocket.getX(Align.center), Align.center);

            glow.setY(rocket.getY(Align.center) + 7, Align.center);

            // This glow is taller than wide and turned 40 degrees clockwise about its center.
            glow.rotateBy(-40);
            rocketGroup.addActor(glow);
            rocketGroup.addActor(rocket);


            rocketGroup.setSize(rocket.getWidth(), rocket.getHeight());
            rocketGroup.setOrigin(Align.center);

            rocketGroup.addAction(Actions.delay(
                    1, createWobbleAction(10.f, 1.5f, -25.f, 1)));

            rocketGroup.setX(watchAds.getX(Align.left), Align.left);
            rocketGroup.setY(watchAds.getTop() + 300.f, Align.top);
            boosterGroups.put("ROCKET_ID", rocketGroup);
        }
        // objective ends up holding the shuffle group; its top is the lower bound for the central
        // reward group.
        Actor objective;
        {
            final Group shuffleGroup = new Group();

            final Actor shuffle = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "shuffle_full", .28f, -1);
            final Actor glow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "reward_booster_glow", 3.5f, -1);
            shuffle.setX(0, Align.left);
            shuffle.setY(0, Align.bottom);
            final float pm = -5;
            glow.setX(shuffle.getX(Align.center) + pm, Align.center);

            glow.setY(shuffle.getY(Align.center) + 5, Align.center);

            shuffleGroup.addActor(glow);
            shuffleGroup.addActor(shuffle);

            shuffleGroup.setSize(shuffle.getWidth(), shuffle.getHeight());
            shuffleGroup.setOrigin(Align.center);

            shuffleGroup.addAction(Actions.delay(
                    3, createWobbleAction(10.f, 1.5f, 25.f, 1)));

            // The right column mirrors the left, with right edges 20 past the prompt's right edge.
            shuffleGroup.setX(watchAds.getRight() + 20, Align.right);
            shuffleGroup.setY(watchAds.getTop() + 20, Align.bottom);

            boosterGroups.put("SHUFFLE_ID", shuffleGroup);
            objective = shuffleGroup;
        }

        // score ends up holding the hammer group; its bottom is the upper bound for the central
        // reward group.
        Actor score;
        {
            final Group hammerGroup = new Group();

            final Actor hammer = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "hammer_full", .28f, -1);
            final Actor glow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "reward_booster_glow", 3.f, -1);
            hammer.setX(0, Align.left);
            hammer.setY(0, Align.bottom);
            glow.setX(hammer.getX(Align.center) + 7, Align.center);

            glow.setY(hammer.getY(Align.center) + 10, Align.center);

            hammerGroup.addActor(glow);
            hammerGroup.addActor(hammer);

            hammerGroup.setSize(hammer.getWidth(), hammer.getHeight());
            hammerGroup.setOrigin(Align.center);

            hammerGroup.addAction(
                    createWobbleAction(10.f, 1.5f, 25.f, 1));

            hammerGroup.setX(watchAds.getRight() + 20, Align.right);
            hammerGroup.setY(watchAds.getTop() + 300, Align.top);

            boosterGroups.put("HAMMER_ID", hammerGroup);
            score = hammerGroup;
        }
        Group single = new Group();
        {

            final Actor questionItem = new RegionImage("popups_atlas", "question_item");
            questionItem.setX(0, Align.left);
            questionItem.setY(0, Align.bottom);
            final Actor watchAddBig = new RegionImage("popups_atlas", "reward_booster_watch_add_big");
            watchAddBig.setX(questionItem.getX(Align.left) + 39, Align.left);
            watchAddBig.setY(questionItem.getY(Align.bottom) + 10, Align.bottom);

            final SpinningRays shineBeam = new SpinningRays("reward_shine_beam");
            shineBeam.setX(questionItem.getX(Align.center), Align.center);
            shineBeam.setY(questionItem.getY(Align.center), Align.center);
            final ScaledImageGroup shineGlow = new ScaledImageGroup(
                    GameApp.getAtlasByName("popups_atlas"), "glow_for_reward_shine_beam", 2.f, -1);
            shineGlow.setX(questionItem.getX(Align.center), Align.center);
            shineGlow.setY(questionItem.getY(Align.center), Align.center);

            final Group flaresGroup = new Group();
            RegionImage flareShineBeam;

            // (x, y) is each flare's travel vector. It starts straight up, with a length equal to
            // the rays' top edge, and is rotated before each use.
            float x = 0, y = shineBeam.getTop();

            for (int i = 0; i < 20; i++) {
                if (i % 2 == 0) {
                    flareShineBeam = new RegionImage("popups_atlas", "reward_booster_flares_a");
                } else {
                    flareShineBeam = new RegionImage("popups_atlas", "reward_booster_flares_b");
                }

                flareShineBeam.setX(questionItem.getX(Align.center), Align.center);
                flareShineBeam.setY(questionItem.getY(Align.center), Align.center);

                flareShineBeam.setOrigin(Align.center);

                // turn the flare's target point by PI / 10 (as a float) for each flare
                double step = 0.31415927F;
                float cos = (float) Math.cos(step);
                float sin = (float) Math.sin(step);
                // This is a standard 2D rotation, and xNew keeps the old x available for the y
                // line. Twenty steps of PI / 10 make one full turn, so the flares fan out one
                // every 18 degrees, the first 18 degrees counterclockwise from vertical.
                float xNew = x * cos - y * sin;
                y = y * cos + x * sin;
                x = xNew;
                // Delays repeat 0, 0.3, 0.6, 0.9, 1.2 s, so flares 0, 5, 10 and 15 launch
                // together.
                final float delay = (i % 5) * .3f;
                final Interpolation interpolation = Interpolation.smooth;
                // The flare glides out for 3 s, then the zero-length move snaps it back to its
                // start for the next loop.
                final SequenceAction moveSequence = Actions.sequence(Actions.moveBy(x, y, 3, interpolation), Actions.moveBy(-x, -y, 0, interpolation));
                final Action spin = Actions.rotateBy(360, 3, interpolation);
                // one-action sequence holding the spin, bound to the sequence's actor if it has one
                final SequenceAction spinSequence = Actions.action(SequenceAction.class);
                spinSequence.getActions().add(spin);
                final Actor sequenceActor = spinSequence.getActor();
                if (sequenceActor != null) {
                    spin.setActor(sequenceActor);
                }
                // Each loop runs the delay, then 3 s in which the flare moves out, turns 360
                // degrees and fades from 1.5 s on. fadeIn(0) restores full alpha at the end.
                // Because forever repeats the delay too, flare i cycles every 3 s plus its delay.
                flareShineBeam.addAction(Actions.forever(
                        Actions.delay(delay,
                                Actions.parallel(
                                        Actions.parallel(moveSequence, spinSequence),
                                        Actions.delay(1.5f, Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(0)))
                                )
                        )
                ));

                flaresGroup.addActor(flareShineBeam);
            }

            // Add order is draw order: glow, rays and flares sit behind the question item and the
            // big watch image.
            single.addActor(shineGlow);
            single.addActor(shineBeam);
            single.addActor(flaresGroup);

            single.addActor(questionItem);
            single.addActor(watchAddBig);
            single.setSize(shineBeam.getWidth(), shineBeam.getHeight());
        }
        rewardGroup = single;
        // The group's center goes 25 right of the prompt's center and halfway between the
        // shuffle's top and the hammer's bottom. For example, a top at 500 and a bottom at 540
        // give 520.
        single.setX(watchAds.getX(Align.center) + 25, Align.center);
        single.setY(
                objective.getTop() + (score.getY(Align.bottom) - objective.getTop()) / 2,
                Align.center);

        final Group watchAdsGroup = new Group();


        final NinePatch bgDrawable = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");

        final Label watchAdsLabel = GameApp.createLocalizedPlainLabel("watch_ads_for_reward_booster_Popup_watch_btn_text");
        final Actor watchAdsAddSmall = new RegionImage("popups_atlas", "reward_booster_watch_add_small");

        // The background is wide enough for the label, the small icon and 55 units of padding.
        final Actor bgImage = new MinSizeActor(bgDrawable, watchAdsLabel.getWidth() + watchAdsAddSmall.getWidth() + 55, 0);
        bgImage.setY(0, Align.bottom);
        bgImage.setX(0, Align.left);
        watchAdsLabel.setAlignment(Align.center);
        watchAdsLabel.setX(bgImage.getWidth() / 2, Align.center);
        // The label is centered on the background, then moved left by half the icon's width, so
        // label and icon together end up centered.
        watchAdsLabel.setX(watchAdsLabel.getX(Align.left) - watchAdsAddSmall.getWidth() / 2, Align.left);
        watchAdsLabel.setY(bgImage.getHeight() / 2 - GameHelper.normalizeScale(-15), Align.center);
        watchAdsAddSmall.setX(watchAdsLabel.getRight() + 5, Align.left);
        watchAdsAddSmall.setY(watchAdsLabel.getY(Align.bottom) + -5, Align.bottom);
        watchAdsGroup.addActor(bgImage);
        watchAdsGroup.addActor(watchAdsLabel);
        watchAdsGroup.addActor(watchAdsAddSmall);
        watchAdsGroup.setSize(bgImage.getWidth(), bgImage.getHeight());
        watchAdsGroup.setX(0, Align.left);
        watchAdsGroup.setY(0, Align.bottom);

        GameHelper.setupListeners(watchAdsGroup,
                "watch_ads_for_reward_booster_Popup_watch_btn_text",
                new PopupReadyAction(this)
        );
        // The button's top goes 30 below the prompt's bottom, and the decline label's top goes 25
        // below the button's bottom.
        watchAdsGroup.setY(watchAds.getY(Align.bottom) - 30, Align.top);
        watchAdsGroup.setX(watchAds.getX(Align.center), Align.center);

        final CachedLabel declineAd = GameApp.createLocalizedLabel("watch_ads_for_reward_booster_Popup_decline_text", GameConfig.colorLight, "PopupAbs");
        declineAd.setAlignment(Align.center);
        declineAd.setY(watchAdsGroup.getY(Align.bottom) - 25, Align.top);
        declineAd.setX(watchAdsGroup.getX(Align.center), Align.center);

        GameHelper.setupListeners(declineAd,
                "watch_ads_for_reward_booster_Popup_decline_text",
                this::close2
        );

        // rewardGroup goes in first so it draws beneath the prompt and the boosters.
        content.addActor(rewardGroup);
        content.addActor(watchAds);
        content.addActor(boosterGroups.get(boosterIds[0]));
        content.addActor(boosterGroups.get(boosterIds[3]));
        content.addActor(boosterGroups.get(boosterIds[1]));
        content.addActor(boosterGroups.get(boosterIds[2]));

        content.addActor(watchAdsGroup);
        content.addActor(declineAd);

        // The height runs from the screen's Y offset up to the hammer group's top.
        content.setSize(ScreenMetrics.getWorldHeight(), ScreenMetrics.getOffsetY() + boosterGroups.get(boosterIds[2]).getTop());
        content.setOrigin(Align.center);
    }
}

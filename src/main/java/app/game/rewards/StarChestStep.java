/*
 * Animates up to three stars that pop up and then fly into the star chest widget, and finishes
 * once every star has landed. begin takes a wait id from the IdPool and resets the timer. The
 * first act call after more than 0.1 seconds builds the star actors, each holding its own id, and
 * only then releases the wait id. Each star's sequence ends in a reward task that releases its id,
 * so isDone turns true when the pool is empty. When bestScore is already 20 or more, the pool is
 * cleared and no stars appear.
 */
package app.game.rewards;

import app.effects3.EaseInOutInterpolation;
import app.effects3.IdleRunnable;
import app.game.core.App;
import app.game.hud.RegionImage;
import app.game.hud.TintedImage;
import app.game.level.MainScreen;
import app.home.StarChestWidget;
import app.ui.util.IdPool;
import app.util.Utils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class StarChestStep
extends BaseStep {
    /**
     * Seconds since begin; the animation starts only once this passes 0.1.
     */
    public float elapsed;
    public boolean started;
    /**
     * Read from the player's userFlag: 1 shows the middle star, 2 shows the left and right stars,
     * and 3 shows all three.
     */
    public int starCount;
    /**
     * Held from begin until the stars are built, so isDone stays false in between.
     */
    public int waitId;
    public Interpolation flyInterpolation;
    public Interpolation popInterpolation;
    public IdPool ids;
    /**
     * Slots for the left, middle and right star images, kept so reset can remove them mid-flight;
     * the blur flashes are not stored.
     */
    public RegionImage[] stars;

    public StarChestStep() {
        this.elapsed = 0.0f;
        this.started = false;
        this.starCount = 0;
        this.waitId = 0;
        this.flyInterpolation = new EaseInOutInterpolation(2.0f, 0.1f);
        this.popInterpolation = new Interpolation.SwingOut(0.5f);
        this.ids = new IdPool();
        this.stars = new RegionImage[3];
    }

    @Override
    public void act(float delta) {
        if (this.elapsed > 0.1f && !this.started) {
            float delay;
            this.started = true;
            if (GameTaskScheduler.bestScore < 20) {
                this.starCount = App.getCurrentPlayer().userFlag;
                // The chest target is the widget's position plus its parent's position plus 30 on
                // each axis.
                StarChestWidget starChestWidget = (StarChestWidget)MainScreen.windowRef.topWidget.children.get("STAR_CHEST");
                float windowX = MainScreen.windowRef.topWidget.getX();
                float targetX = starChestWidget.getX() + 30.0f + windowX;
                float windowY = MainScreen.windowRef.topWidget.getY();
                float targetY = starChestWidget.getY() + 30.0f + windowY;
                // Star heights are based on the top edge of the upper panel: stars start at top+50
                // and pop up to top+70.
                float top = MainScreen.mainPanel.children.get("UPPER_PANEL").getTop();
                // each star pops up under the header, then flies into the chest
                if (this.starCount > 1) {
                    int id = this.ids.nextId();
                    RegionImage regionImage = new RegionImage("meta_atlas", "star_left");
                    this.stars[0] = regionImage;
                    // With two stars the left one starts 12.5 further right, at 227.5 instead of
                    // 215, and ends 40 further right, so the pair sits closer to x = 240.
                    float startX = 240.0f - 25.0f + (this.starCount == 2 ? 12.5f : 0.0f);
                    float endX = Utils.computeXFromRight(regionImage, 2.0f, 240.0f - 80.0f) + (this.starCount == 2 ? 40.0f : 0.0f);
                    regionImage.setOrigin(1);
                    regionImage.setScale(0.0f);
                    regionImage.setPosition(startX, top + 50.0f, 1);
                    // Pop in to 0.95 scale over 0.2 s, hold for 0.2 s, shrink to 0.4 while flying
                    // to the chest for 0.5 s, pay the reward, then remove the actor.
                    regionImage.addAction(Actions.sequence(new Action[]{
                        Actions.delay(0.0f, Actions.parallel(Actions.scaleTo(0.95f, 0.95f, 0.2f), Actions.moveTo(endX, top + 70.0f, 0.2f, this.popInterpolation))),
                        Actions.delay(0.2f),
                        Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.5f), Actions.moveTo(Utils.computeXFromRight(regionImage, 2.0f, targetX), Utils.computeYFromBottom(regionImage, 2.0f, targetY), 0.5f, this.flyInterpolation)),
                        Actions.run(new StarChestRewardTask(this, starChestWidget, id)),
                        GameTaskScheduler.bestScore >= 20 ? Actions.scaleTo(0.0f, 0.0f, 0.05f) : Actions.run(IdleRunnable.instance),
                        Actions.removeActor()}));
                    TintedImage tintedImage = new TintedImage("meta_atlas", "star_left_blur");
                    tintedImage.setOrigin(1);
                    tintedImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                    // Alignment 8 is libGDX's left, so the blur's left edge sits at the star's end
                    // x; alpha 0.5 is set at once and then fades out over 0.1 s as a flash.
                    tintedImage.setPosition(endX, top + 70.0f, 8);
                    tintedImage.addAction(Actions.delay(0.0f, Actions.sequence(Actions.run(ShakeLightTask.INSTANCE), Actions.alpha(0.5f), Actions.fadeOut(0.1f), Actions.removeActor())));
                    MainScreen.bottomGroup.addActor(tintedImage);
                    MainScreen.bottomGroup.addActor(regionImage);
                    // Each shown star adds 0.1 s before the next one starts: with three stars the
                    // delays are 0, 0.1 and 0.2, and with two the right star waits 0.1.
                    delay = 0.1f;
                } else {
                    delay = 0.0f;
                }
                if (this.starCount == 1 || this.starCount == 3) {
                    int id = this.ids.nextId();
                    RegionImage regionImage = new RegionImage("meta_atlas", "star_middle");
                    this.stars[1] = regionImage;
                    regionImage.setOrigin(1);
                    regionImage.setScale(0.0f);
                    regionImage.setPosition(240.0f, top + 50.0f, 1);
                    // The hold after the pop is 0.2 plus this star's delay, so later stars also
                    // wait longer before they fly.
                    regionImage.addAction(Actions.sequence(new Action[]{
                        Actions.delay(delay, Actions.parallel(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.2f), Actions.moveTo(Utils.computeXFromRight(regionImage, 2.0f, 240.0f), top + 70.0f, 0.2f, this.popInterpolation)))),
                        Actions.delay(0.2f + delay),
                        Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.5f), Actions.moveTo(Utils.computeXFromRight(regionImage, 2.0f, targetX), Utils.computeYFromBottom(regionImage, 2.0f, targetY), 0.5f, this.flyInterpolation)),
                        Actions.run(new StarChestRewardPulseTask(this, starChestWidget, id)),
                        GameTaskScheduler.bestScore >= 20 ? Actions.scaleTo(0.0f, 0.0f, 0.05f) : Actions.run(IdleRunnable.instance),
                        Actions.removeActor()}));
                    RegionImage regionImage2 = new RegionImage("meta_atlas", "star_middle_blur");
                    regionImage2.setOrigin(1);
                    regionImage2.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                    regionImage2.setPosition(240.0f - regionImage2.getWidth() / 2.0f, top + 70.0f);
                    regionImage2.addAction(Actions.delay(delay, Actions.sequence(Actions.run(ShakeSmallTask.INSTANCE), Actions.alpha(0.5f), Actions.fadeOut(0.1f), Actions.removeActor())));
                    MainScreen.bottomGroup.addActor(regionImage2);
                    MainScreen.bottomGroup.addActor(regionImage);
                    delay += 0.1f;
                }
                if (this.starCount > 1) {
                    int id = this.ids.nextId();
                    RegionImage regionImage = new RegionImage("meta_atlas", "star_right");
                    this.stars[2] = regionImage;
                    // Mirror of the left star: with two stars it starts at 252.5 and ends 40
                    // further left.
                    float startX = 25.0f + 240.0f - (this.starCount == 2 ? 12.5f : 0.0f);
                    float endX = Utils.computeXFromRight(regionImage, 2.0f, 240.0f + 80.0f) - (this.starCount == 2 ? 40.0f : 0.0f);
                    regionImage.setOrigin(1);
                    regionImage.setScale(0.0f);
                    regionImage.setPosition(startX, top + 50.0f, 1);
                    regionImage.addAction(Actions.sequence(new Action[]{
                        Actions.delay(delay, Actions.parallel(Actions.scaleTo(0.95f, 0.95f, 0.2f), Actions.moveTo(endX, top + 70.0f, 0.2f, this.popInterpolation))),
                        Actions.delay(0.2f + delay),
                        Actions.parallel(Actions.scaleTo(0.4f, 0.4f, 0.5f), Actions.moveTo(Utils.computeXFromRight(regionImage, 2.0f, targetX), Utils.computeYFromBottom(regionImage, 2.0f, targetY), 0.5f, this.flyInterpolation)),
                        Actions.run(new StarChestRewardShakeTask(this, starChestWidget, id)),
                        GameTaskScheduler.bestScore >= 20 ? Actions.scaleTo(0.0f, 0.0f, 0.05f) : Actions.run(IdleRunnable.instance),
                        Actions.removeActor()}));
                    RegionImage regionImage3 = new RegionImage("meta_atlas", "star_right_blur");
                    regionImage3.setOrigin(1);
                    regionImage3.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                    // Alignment 16 is libGDX's right, which puts the blur's right edge at endX
                    // plus the star's width.
                    regionImage3.setPosition(regionImage.getWidth() + endX, top + 70.0f, 16);
                    regionImage3.addAction(Actions.delay(delay, Actions.sequence(Actions.run(ShakeMediumTask.INSTANCE), Actions.alpha(0.5f), Actions.fadeOut(0.1f), Actions.removeActor())));
                    MainScreen.bottomGroup.addActor(regionImage3);
                    MainScreen.bottomGroup.addActor(regionImage);
                }
                // Released only after all star ids are taken, so the pool cannot empty before the
                // stars land.
                this.ids.release(this.waitId);
            } else {
                // At 20 or more, clearing the pool makes isDone true at once, and no stars are
                // shown.
                this.ids.clear();
            }
        }
        // Time is added after the check, so the first act call, with elapsed still 0, never starts
        // the animation.
        this.elapsed += delta;
    }

    @Override
    public int getId() {
        return 90;
    }

    @Override
    public boolean isDone() {
        return !this.ids.hasIds();
    }

    @Override
    public void reset() {
        // Removes any star still in the scene and drops its actions, so a reused step leaves no
        // flying star or queued reward task behind.
        for (int i = 0; i < this.stars.length; ++i) {
            if (this.stars[i] == null) continue;
            this.stars[i].remove();
            this.stars[i].clearActions();
            this.stars[i] = null;
        }
    }

    @Override
    public void begin() {
        // Clearing first drops ids left over from an earlier run; the new wait id keeps the step
        // busy until act builds the stars.
        this.ids.clear();
        this.waitId = this.ids.nextId();
        this.elapsed = 0.0f;
        this.started = false;
    }
}

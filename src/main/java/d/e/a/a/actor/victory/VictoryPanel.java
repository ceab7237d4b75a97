/*
 * Full-screen victory overlay. After showWithCallback sets running, act polls the board each frame
 * until no tile or gem is busy. It then dims the background, fires six firework skeletons and
 * queues the victory and victory_exit Spine animations on fixed delays. VictoryExitListener
 * advances state and, when victory_exit completes, calls finish, which removes the panel and
 * reports rewardIndex to the callback. showWithCallback leaves state and done alone, so
 * clearActions is what returns them to their starting values.
 */
package d.e.a.a.actor.victory;

import app.game.core.App;
import app.game.core.GameConfig;
import app.effects.GameBoard;
import app.effects2.SkipController;
import app.gem.effects.Gem;
import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects3.AnimatedActor;
import app.effects3.PausableGroup;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.io.InputStreamReader;

public class VictoryPanel extends PausableGroup {

    /**
     * Parallel arrays with one entry per firework: position passed through
     * GameHelper.normalizeScale, and delay in seconds after the board settles. All three must keep
     * one length, since fireworks is sized from fireworkYs and act indexes it by delays.
     */
    public static final float[] fireworkXs = new float[]{50.0F, 240.0F, 400.0F, 50.0F, 240.0F, 400.0F};
    public static final float[] fireworkYs = new float[]{630.0F, 680.0F, 630.0F, 230.0F, 280.0F, 230.0F};
    public static final float[] delays = new float[]{1.3F, 1.9F, 0.9F, 1.1F, 1.5F, 1.6999999F};
    /**
     * 0 after construction or clearActions, 1 once the board settles, 2 and 3 as victory and
     * victory_exit start, 4 after finish.
     */
    public int state;
    public int rewardIndex;
    public RewardPresenter.RewardCallback callback;
    public Image background;
    public AnimatedActor victoryAnimation;
    public AnimatedActor[] fireworks;
    /**
     * act polls the board while this is true and clears it once the board is quiet.
     */
    public boolean running;
    public boolean done;
    /**
     * Makes act run twice per frame and makes finish forward the skip to SkipController.
     */
    public boolean skipRequested;

    public VictoryPanel() {
        Files.FileType fileType = Files.FileType.Internal;
        float aspectRatio = ScreenMetrics.getAspectRatio();
        this.background = new Image(App.getRegionFromAtlas("victory_atlas", "white"));
        // Spans x from -480 to 960 and y from -800 to 1600, three times 480 by 800 each way; it
        // starts as transparent black and act dims it to alpha 0.4.
        this.background.setSize(1440, 2400);
        this.background.setPosition(-480, -800);
        this.background.setColor(0.0F, 0.0F, 0.0F, 0.0F);

        AnimatedActor animatedActor = new AnimatedActor(null);
        TextureAtlas atlas = App.getAtlasByName("victory_atlas");
        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        // Both loaders scale skeletons by the inverse aspect ratio; an aspect ratio of 1.25 gives
        // 0.8.
        float scale = 1.0F / aspectRatio; skeletonJson.setScale(scale);
        // Parses the skeleton file once up front; failures are ignored
        try {
            AndroidFiles androidFiles = (AndroidFiles) Gdx.files;
            FileHandle handle = androidFiles.getFileHandle("skeletons/victory.json", fileType);
            InputStreamReader reader = new InputStreamReader(handle.read());
            new JsonReader().parse(reader);
        } catch (Exception e) {
        }
        // This cast lies outside the try and needs Gdx.files to be the Android backend's
        // AndroidFiles.
        AndroidFiles androidFiles = (AndroidFiles) Gdx.files;
        SkeletonData skeletonData = skeletonJson.readSkeletonData(androidFiles.getFileHandle("skeletons/victory.json", fileType));
        animatedActor.skeleton = new Skeleton(skeletonData);
        AnimationStateData stateData = new AnimationStateData(skeletonData);
        (animatedActor.animState = new AnimationState(stateData)).setTimeScale(1.0F);
        this.victoryAnimation = animatedActor;

        animatedActor.setX(480 / 2.0F);
        this.victoryAnimation.setY(GameHelper.normalizeScale(-65.0F) + 800 / 2.0F);
        // The background is added first so it draws beneath the animation and the fireworks.
        this.addActor(this.background);
        this.addActor(this.victoryAnimation);

        // Each firework gets its own Skeleton and AnimationState, so the six can start at
        // different delays.
        this.fireworks = new AnimatedActor[fireworkYs.length];
        for (int i = 0; i < fireworkYs.length; ++i) {
            AnimatedActor firework = new AnimatedActor(null);
            TextureAtlas fireworkAtlas = App.getAtlasByName("victory_atlas");
            SkeletonJson fireworkJson = new SkeletonJson(fireworkAtlas);
            fireworkJson.setScale(scale);
            // Parses the skeleton file once up front; failures are ignored
            try {
                AndroidFiles fireworkFiles = (AndroidFiles) Gdx.files;
                FileHandle handle = fireworkFiles.getFileHandle("skeletons/fireworks.json", fileType);
                InputStreamReader reader = new InputStreamReader(handle.read());
                new JsonReader().parse(reader);
            } catch (Exception e) {
            }
            AndroidFiles fireworkFiles = (AndroidFiles) Gdx.files;
            SkeletonData fireworkData = fireworkJson.readSkeletonData(fireworkFiles.getFileHandle("skeletons/fireworks.json", fileType));
            firework.skeleton = new Skeleton(fireworkData);
            AnimationStateData fireworkStateData = new AnimationStateData(fireworkData);
            (firework.animState = new AnimationState(fireworkStateData)).setTimeScale(1.0F);
            this.fireworks[i] = firework;

            this.fireworks[i].setX(GameHelper.normalizeScale(fireworkXs[i]));
            this.fireworks[i].setY(GameHelper.normalizeScale(fireworkYs[i]));
            this.addActor(this.fireworks[i]);
        }

        this.state = 0;
    }

    @Override
    public void act(float delta) {
        // A second pass while skipping advances every action and child twice per frame; with delta
        // 0.016, each moves 0.032 seconds.
        super.act(delta);
        if (this.skipRequested) {
            super.act(delta);
        }

        if (this.running) {
            GameBoard board = GameBoard.getInstance();
            // Waits until no tile or gem on the board is still busy
            boolean boardBusy = false;

            scan:
            for (int row = 0; row < GameConfig.gridRows; ++row) {
                for (int column = 0; column < GameConfig.gridSize; ++column) {
                    Gem gem = board.getTile(row, column).occupant;
                    if (board.getTile(row, column).isBusy() || gem != null && gem.isBusy()) {
                        boardBusy = true;
                        break scan;
                    }
                }
            }

            if (!boardBusy) {
                // running is cleared before anything is scheduled, so the sequence below is queued
                // only once per show.
                this.running = false;
                this.state = 1;
                // Timeline from this frame: the background dims over 0.4, the fireworks sound
                // plays at 0.77, PulseTask fades in the animation at 0.4, and ShowResultTask runs
                // at 2.82.
                this.background.addAction(Actions.alpha(0.4F, 0.4F));
                this.background.addAction(Actions.delay(0.77F, Actions.run(PlayFireworksSoundTask.INSTANCE)));
                this.addAction(Actions.delay(2.82F, Actions.run(new ShowResultTask(this))));
                this.victoryAnimation.animState.addListener(new VictoryExitListener(this));
                this.addAction(Actions.delay(0.4F, Actions.run(new PulseTask(this))));

                for (int index = 0; index < delays.length; ++index) {
                    // The same delay goes to setAnimation and to the ExplodeTask, pairing each
                    // firework's fade-in and sound with it; index 1 uses 1.9 seconds.
                    this.fireworks[index].setAnimation(0, "explosion", false, delays[index]);
                    this.addAction(Actions.delay(delays[index], Actions.run(new ExplodeTask(this, index))));
                }

                // VictoryExitListener matches these two names to set state and finish, so renaming
                // either breaks both.
                this.victoryAnimation.setAnimation(0, "victory", false, 0.4F);
                this.victoryAnimation.setAnimation(0, "victory_exit", false, 1.8199999F);
            }

        }
    }

    @Override
    public void clearActions() {
        // A full reset: it also clears listeners, dropping any VictoryClickListener, and resets
        // every flag and state to 0. It strips the background's actions and empties both Spine
        // tracks so nothing shows if the panel is added again.
        super.clearActions();
        super.clearListeners();
        this.running = false;
        this.done = false;
        this.skipRequested = false;
        this.state = 0;
        this.victoryAnimation.clearActions();
        this.background.clear();
        this.background.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        this.victoryAnimation.setColor(1.0F, 1.0F, 1.0F, 0.0F);

        for (AnimatedActor firework : this.fireworks) {
            firework.clearActions();
            firework.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            firework.animState.setEmptyAnimation(0, 0.0F);
        }

        this.victoryAnimation.animState.setEmptyAnimation(0, 0.0F);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Ends the stage's batch, draws the children through the shared PolygonSpriteBatch with
        // the same projection and this group's transform, then restarts the stage's batch, which
        // the caller expects to be drawing.
        batch.end();
        PolygonSpriteBatch renderBatch = App.instance.atlasManager;
        renderBatch.setProjectionMatrix(batch.getProjectionMatrix());
        renderBatch.setTransformMatrix(this.computeTransform());
        renderBatch.begin();
        this.drawChildren(renderBatch, parentAlpha);
        renderBatch.end();
        batch.begin();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns this for any point while visible, ignoring touchable, so the attached panel
        // takes every touch and the board beneath gets none.
        return !this.isVisible() ? null : this;
    }

    public void showWithCallback(int rewardIndex, RewardPresenter.RewardCallback callback) {
        // The parent class's clearActions keeps listeners and flags, which are set by hand here.
        // The tap listener arrives only after 0.4 seconds, so earlier taps hit a panel with no
        // listener.
        super.clearActions();
        this.background.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        this.victoryAnimation.setColor(1.0F, 1.0F, 1.0F, 0.0F);

        for (AnimatedActor firework : this.fireworks) {
            firework.clearActions();
            firework.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            firework.animState.setEmptyAnimation(0, 0.0F);
        }

        this.victoryAnimation.animState.setEmptyAnimation(0, 0.0F);
        this.rewardIndex = rewardIndex;
        this.callback = callback;
        this.skipRequested = false;
        this.running = true;
        this.addAction(Actions.delay(0.4F, Actions.run(new AddListenerTask(this))));
    }

    public final void finish() {
        // state 4 comes first so taps are ignored from here on; the panel is removed before the
        // callback runs, and done is set after it.
        this.state = 4;

        for (AnimatedActor firework : this.fireworks) {
            firework.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            firework.animState.setEmptyAnimation(0, 0.0F);
        }

        this.victoryAnimation.animState.setEmptyAnimation(0, 0.0F);
        this.remove();
        this.callback.onReward(this.rewardIndex);
        this.done = true;
        if (this.skipRequested) {
            SkipController.getInstance().skip();
        }

    }

    public void skip() {
        // Below state 4, a skip during state 2 jumps to victory_exit and drops pending actions
        // through the parent's clearActions without resetting flags. In other states it only sets
        // skipRequested, which doubles speed in act.
        if (this.state < 4) {
            if (this.state == 2) {
                this.victoryAnimation.animState.setEmptyAnimation(0, 0.0F);
                this.victoryAnimation.setAnimation(0, "victory_exit", false, 0.0F);
                super.clearActions();
            }

            this.skipRequested = true;
        }
    }
}

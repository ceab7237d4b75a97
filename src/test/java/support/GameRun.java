package support;

import java.lang.reflect.Field;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.zentafen.three.game.AndroidLauncher;

import app.game.core.App;
import app.game.level.AgreementScreen;
import app.game.level.MainScreen;
import app.game.level.MainTutorialScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.reward.PopupManager;

/**
 * Starts the game the way Android does (the launcher activity under Robolectric) and then plays the
 * device's part: it hands the libGDX view a surface and draws frames on the test thread, with
 * GlStub as the GL driver.
 */
public final class GameRun {
    static {
        // The game's days (daily gift, VIP gift, card game) end at local midnight: the tests' local clock
        // reads about 06:00 whenever they run, so that a start an hour or two later is the same day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (6 * 3600 - System.currentTimeMillis() / 1000 % 86_400) / 60 * 60)));
    }

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;

    private GameRun(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
    }

    /** onCreate, onStart, onResume of the launcher; no frame yet. */
    public static GameRun launch() {
        return new GameRun(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    /** The game's preferences (App.getSettings()), for a test to set before a launch and to read after. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("match.3.game", Context.MODE_PRIVATE);
    }

    /**
     * A returning player (agreed to the terms, the weekend offer seen today, so that on a Saturday or
     * Sunday its popup does not cover home) with these preferences too: launched, then frames until
     * the home screen.
     */
    public static GameRun home(SharedPreferences.Editor prefs) {
        prefs.putInt("user.age", 13).putLong("weekend.offer.last.time", System.currentTimeMillis()).commit();
        GameRun run = launch().surface();
        run.until(() -> App.instance.getScreen() instanceof MainScreen, 600, "home screen");
        return run.frames(30);
    }

    /** A new player's first start: launched, the agreement accepted, then frames until the tutorial level (World 1, level 1). */
    public static GameRun tutorialLevel() {
        GameRun run = launch().surface();
        run.until(() -> !PopupManager.getInstance().isEmpty() && PopupManager.getInstance().peekLast() instanceof AgreementScreen, 60, "agreement");
        tap(find(PopupManager.getInstance().peekLast(), App.getBundleString("entrance_accept")));
        return run.until(() -> App.instance.getScreen() instanceof MainTutorialScreen, 60, "tutorial level");
    }

    /** What libGDX calls when the game exits, so that each test starts afresh; the home queue's scheduler outlives the dispose. */
    public static void exit() {
        if (Gdx.app != null) App.instance.dispose();
        GameTaskScheduler.instance = null;
    }

    /** The surface appears: the game's listener is created and sized to a 480x800 screen. */
    public GameRun surface() {
        graphics.onSurfaceCreated(GlStub.gl10(), null);
        Gdx.gl = Gdx.gl20 = GlStub.gl20();
        graphics.onSurfaceChanged(GlStub.gl10(), 480, 800);
        return this;
    }

    /** Draws n frames, running the main looper's posted work between them. */
    public GameRun frames(int n) {
        for (int i = 0; i < n; i++) {
            graphics.onDrawFrame(GlStub.gl10());
            ShadowLooper.idleMainLooper();
        }
        return this;
    }

    /**
     * Draws n frames 1/30 s apart on the game's clock (the device's part: the frame time), however
     * long this machine takes to draw them, so that play runs the same way on a fast or a busy machine.
     */
    public GameRun steps(int n) {
        try {
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            for (int i = 0; i < n; i++) {
                lastFrameTime.setLong(graphics, System.nanoTime() - 33_333_333L);
                frames(1);
            }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        return this;
    }

    /** Draws frames 1/30 s apart (steps) until the condition holds; fails after maxFrames. */
    public GameRun stepUntil(BooleanSupplier condition, int maxFrames, String what) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) steps(1);
        if (!condition.getAsBoolean()) throw new AssertionError("not reached after " + maxFrames + " frames: " + what);
        return this;
    }

    /** Draws frames until the condition holds; fails after maxFrames. */
    public GameRun until(BooleanSupplier condition, int maxFrames, String what) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return this;
            frames(1);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached after " + maxFrames + " frames: " + what);
        return this;
    }

    /** The first actor under a (depth first) that is of the given class or a label with the given text. */
    public static Actor find(Actor a, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(a) : a instanceof Label && what.equals(((Label) a).getText().toString())) return a;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) { Actor f = find(c, what); if (f != null) return f; }
        return null;
    }

    /** A finger taps the middle of the actor, through the stage's input path. */
    public static void tap(Actor a) {
        Stage stage = a.getStage();
        Vector2 p = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** Lets real time pass (the game's animations take their frame length from the clock); true, for use in until(). */
    public static boolean pause(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
        return true;
    }
}

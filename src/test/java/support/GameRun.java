package support;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.zentafen.three.game.AndroidLauncher;

/**
 * Starts the game the way Android does (the launcher activity under Robolectric) and then plays the
 * device's part: it hands the libGDX view a surface and draws frames on the test thread, with
 * GlStub as the GL driver.
 */
public final class GameRun {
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

    /** Draws frames until the condition holds; fails after maxFrames. */
    public GameRun until(BooleanSupplier condition, int maxFrames, String what) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return this;
            frames(1);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached after " + maxFrames + " frames: " + what);
        return this;
    }
}

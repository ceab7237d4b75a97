/*
 * Performs the one-time start-up of the shared App instance on whichever thread runs it. It first
 * compiles the distance-field shader from internal assets, and on a failed compile it sends the
 * shader log as a crash.log event and returns before anything else is set up. Otherwise it loads
 * the current player and worlds, builds the renderers, scene holder and asset and font caches on
 * App.instance, then updates persistent launch counters. It then resets the time sources, catches
 * the back key and restores the login state. Last, it opens either a loading job or LoadingScreen
 * and marks the app initialized.
 */
package app.game.level;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.IntMap;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.config.AdController;
import app.config.TimeSignature;
import app.config.TimeSources;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.rewards.ConversionTracker;
import app.game.state.AssetHolder;
import app.game.state.AssetLoader;
import app.game.state.AtlasCache;
import app.game.state.FontRegistry;
import app.game.state.SoundEffects;
import app.social.LoginState;
import app.ui.util.IdPool;
import app.ui.util.ThreadPoolHolder;
import app.util.Utils;
import d.e.a.a.shop.ShopCatalog;
import app.board2.GameHelper;
import app.scene.SceneManager;

public final class GameInitializer implements Runnable {
    /**
     * Shared instance; run keeps no state of its own, and everything it builds goes onto
     * App.instance or static fields.
     */
    public static final GameInitializer INSTANCE = new GameInitializer();

    @Override
    public final void run() {
        App app = App.instance;
        Object shader = ShaderProgram.pedantic;
        AndroidFiles source = (AndroidFiles) Gdx.files;
        FileType internal = FileType.Internal;
        // Both shader sources are internal (packaged) assets and are read whole as strings before
        // compiling.
        FileHandle vertexSource = source.getFileHandle("shaders//distanceField.vert", internal);
        
        AndroidFiles source2 = (AndroidFiles) Gdx.files;
        FileHandle fragmentSource = source2.getFileHandle("shaders//distanceField.frag", internal);

        String vertexCode = vertexSource.readString();
        String fragmentCode = fragmentSource.readString();

        app.effectCache = new ShaderProgram(vertexCode, fragmentCode);
        
        // Returning here leaves playerProfile, the renderers, the scene and app.initialized unset,
        // so a failed shader stops start-up at this point.
        if (!app.effectCache.isCompiled()) {
            App.sendEventWithData("crash.log", new String[][]{new String[]{"msg", Utils.createBuilderFrom("compilation failed:\n").append(app.effectCache.getLog()).toString()}});
            return;
        }


        app.playerProfile = App.getCurrentPlayer();
        App.loadWorlds();
        app.musicManager = new ShapeRenderer();
        app.atlasManager = new PolygonSpriteBatch();
        
        // Arguments are max vertices 5000, no normals, with colors, one texture coordinate set.
        ImmediateModeRenderer20 renderer = new ImmediateModeRenderer20(5000, false, true, 1);
        app.textureLoader = renderer;
        
        SceneManager holder = new SceneManager(app, app.assetManager);
        app.sceneHolder = holder;
        
        app.camera = new SkeletonRenderer();
        app.assetStore = new AssetLoader();
        app.resourceLoader = App.getResources();
        app.regionCache = FontRegistry.instance = new FontRegistry();
        app.fontCache = new AtlasCache();
        app.backgroundHolder = new AssetHolder();
        App instance = App.instance;
        
        // The stats holder is built at most once per App instance, on external storage under
        // GameConfig.savePath; a later run reuses the existing one.
        if (instance.statsTracker == null) {
            String savePath = GameConfig.savePath;
            FileType external = FileType.External;
            FileHandle statsDir = Gdx.files.getFileHandle(savePath, external);
            instance.statsTracker = new ThreadPoolHolder(statsDir);
        }
        
        app.statsTracker = instance.statsTracker;
        // init.counter counts every run that gets past the shader check, e.g. stored 0 becomes 1
        // and is flushed right away.
        AndroidPreferences prefs = (AndroidPreferences) App.getCurrentPlayer().dataStore;
        int counter = prefs.getInteger("init.counter", 0) + 1;
        prefs.putInteger("init.counter", counter);
        prefs.flush();
        ConversionTracker.trackRetention();
        
        // App.debugMode works as a per-process guard: only the first run while the class stays
        // loaded bumps static.init.counter and copies the stored value into App.loadCounter.
        if (!App.debugMode) {
            App.debugMode = true;
            AndroidPreferences staticPrefs = (AndroidPreferences) App.getCurrentPlayer().dataStore;
            int staticCounter = staticPrefs.getInteger("static.init.counter", 0) + 1;
            staticPrefs.putInteger("static.init.counter", staticCounter);
            staticPrefs.flush();
            App.loadCounter = ((AndroidPreferences) App.getCurrentPlayer().dataStore).getInteger("static.init.counter", 0);
        }
        
        ShopCatalog.loadItems(true);
        GameHelper.getEventTracker().flush();
        
        // Whatever it was before, adPending ends up true.
        if (!AdController.adPending) {
            AdController.adPending = true;
        }
        
        // The shared time-source pool is emptied before the new game clock is created below.
        TimeSources.source.clear();
        IdPool timeSource = TimeSources.source;
        
        AndroidInput androidInput = (AndroidInput) Gdx.input;
        androidInput.getClass();
        // keycode 4 is the Android back key
        androidInput.setCatchKey(4, true);
        
        app.gcTimer = new TimeSignature();
        TimeSignature.timeSource.refresh(app.gcTimer); // the new game clock reads the time now, not a second after the old one's last tick
        app.lastGcTime = TimeSignature.now();
        LoginState.restore(); // the connection an earlier run saved
        // No sound is loaded until LoadingScreen; a dialog of a start-up job before it plays none.
        SoundEffects.sounds = new IntMap<>(103, 0.8f);
        // With a restored connection, loading-progress job 3 starts; without one, the app switches
        // straight to LoadingScreen.
        if (LoginState.isConnected()) {
            LoadingProgressScreen.startJob(3);
        } else {
            app.setScene(LoadingScreen.class);
        }
        // Set only after a scene or job has been chosen.
        app.initialized = true;
    }
}

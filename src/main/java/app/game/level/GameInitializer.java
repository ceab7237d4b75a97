package app.game.level;

import android.content.res.AssetManager;

import com.badlogic.gdx.backends.android.AndroidInput;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import d.b.a.o.a.h;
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
import app.social.LoginState;
import app.ui.util.IdPool;
import app.ui.util.ThreadPoolHolder;
import app.util.Utils;
import d.e.a.a.shop.ShopCatalog;
import app.board2.GameHelper;

/**
 * Singleton job that builds the app-wide objects in a fixed order and sets app.initialized only as
 * its last step.
 */
public final class GameInitializer implements Runnable {
    public static final GameInitializer INSTANCE = new GameInitializer();

    @Override
    public final void run() {
        App app = App.instance;
        Object shader = d.b.a.q.s.q.s;
        AssetManager source = ((d.b.a.o.a.i) c.g.b.b.q).c;
        d.b.a.c_2.a internal = d.b.a.c_2.a.Internal;
        d.b.a.p.a vertexSource = new h(source, "shaders//distanceField.vert", internal);
        
        AssetManager source2 = ((d.b.a.o.a.i) c.g.b.b.q).c;
        d.b.a.p.a fragmentSource = new h(source2, "shaders//distanceField.frag", internal);

        String vertexCode = vertexSource.n();
        String fragmentCode = fragmentSource.n();

        app.effectCache = new d.b.a.q.s.q(vertexCode, fragmentCode);
        
        // When the distance-field shader fails to compile, the compile log is sent as a crash
        // event and the run stops, so nothing after this is built and app.initialized stays false.
        if (!app.effectCache.b_3) {
            App.sendEventWithData("crash.log", new String[][]{new String[]{"msg", Utils.createBuilderFrom("compilation failed:\n").append(app.effectCache.E()).toString()}});
            return;
        }


        app.playerProfile = App.getCurrentPlayer();
        App.loadWorlds();
        app.musicManager = new d.b.a.q.s.r();
        app.atlasManager = new d.b.a.q.q.m();
        d.b.a.q.s.q shaderProgram = d.b.a.q.s.h.d(false, true, 1);
        
        d.b.a.q.s.h renderer = new d.b.a.q.s.h(5000, false, true, 1, shaderProgram);
        renderer.h = true;
        app.textureLoader = renderer;
        
        g.a.a.a.a.a.b holder = new g.a.a.a.a.a.b(app, app.assetManager);
        app.sceneHolder = holder;
        
        app.camera = new d.c.a.p();
        app.assetStore = new AssetLoader();
        app.resourceLoader = App.getResources();
        app.regionCache = FontRegistry.instance = new FontRegistry();
        app.fontCache = new AtlasCache();
        app.backgroundHolder = new AssetHolder();
        App instance = App.instance;
        
        // The stats tracker is created only on the first run and reused afterwards, so its save
        // directory under GameConfig.savePath is opened once.
        if (instance.statsTracker == null) {
            String savePath = GameConfig.savePath;
            d.b.a.c_2.a external = d.b.a.c_2.a.External;
            h statsDir = new h(null, savePath, external);
            instance.statsTracker = new ThreadPoolHolder(statsDir);
        }
        
        app.statsTracker = instance.statsTracker;
        d.b.a.o.a.p prefs = (d.b.a.o.a.p) App.getCurrentPlayer().store;
        // Read, add one, write: the first run stores 1, and each later run adds one more.
        int counter = prefs.a.getInt("init.counter", 0) + 1;
        prefs.b();
        prefs.b.putInt("init.counter", counter);
        prefs.c();
        ConversionTracker.trackRetention();
        
        // App.debugMode is set before the counter is bumped, so static.init.counter rises only
        // while the flag is still false, and later runs skip it. loadCounter is then read back
        // from the store.
        if (!App.debugMode) {
            App.debugMode = true;
            d.b.a.o.a.p staticPrefs = (d.b.a.o.a.p) App.getCurrentPlayer().store;
            int staticCounter = staticPrefs.a.getInt("static.init.counter", 0) + 1;
            staticPrefs.b();
            staticPrefs.b.putInt("static.init.counter", staticCounter);
            staticPrefs.c();
            App.loadCounter = ((d.b.a.o.a.p) App.getCurrentPlayer().store).a.getInt("static.init.counter", 0);
        }
        
        ShopCatalog.loadItems(true);
        GameHelper.getEventTracker().flush();
        
        if (!AdController.adPending) {
            AdController.adPending = true;
        }
        
        TimeSources.source.clear();
        IdPool timeSource = TimeSources.source;
        
        AndroidInput androidInput = (AndroidInput) c.g.b.b.p;
        androidInput.getClass();
        // keycode 4 is the Android back key
        androidInput.keysToCatch.a(4);
        
        app.gcTimer = new TimeSignature();
        // A connected login starts loading job 3; otherwise the plain LoadingScreen is shown.
        if (LoginState.isConnected()) {
            LoadingProgressScreen.startJob(3);
        } else {
            app.setScene(LoadingScreen.class);
        }
        // Set last, so a run that returns early never reports itself as initialized.
        app.initialized = true;
    }
}

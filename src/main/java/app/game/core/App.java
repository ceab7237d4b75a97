package app.game.core;

import app.platform.Game;
import com.zentafen.three.game.gameplay.load.GameInfo;
import com.zentafen.three.game.gameplay.load.WorldInfo;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

import app.state.SaveHolder;
import app.game.state.AssetHolder;
import app.game.state.AssetLoader;
import app.game.state.AtlasCache;
import app.game.state.EffectManager;
import app.game.state.FontRegistry;
import app.game.state.LocaleManager;
import app.ui.util.DrawUtils;
import app.ui.util.ThreadPoolHolder;
import app.config.AdController;
import app.config.TimeSignature;
import app.effects3.BlendedLabel;
import app.effects3.CachedLabel;
import app.board2.GameHelper;
import app.pool.ObjectPool;
import app.pool.PendingRuns;
import app.model.Marker;
import app.scene.Scene;
import app.scene.SceneManager;
import game.effects.actions.BoardEffects;
import app.board.view.BoardOutlineRenderer;
import app.bonus.card.BonusCardRenderer;
import app.bonus.card.BonusConfig;
import screen.loading.LoadingScreen;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import effects.render.EffectHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Process-wide singleton holding the shared managers and caches; the static helpers all reach
 * state through instance, so a() must null every field it owns for the next start to rebuild them
 * lazily.
 */
public class App extends d.b.a.d_2 {

    public static boolean debugMode;
    public static int loadCounter;
    public static ExecutorService executorService;
    public static float elapsedSeconds;
    public static float lastFrameNanos;
    public static App instance = new App();
    public static SaveHolder sharedState = new SaveHolder();
    public d.b.a.q.q.p assetManager;
    public d.b.a.q.q.m atlasManager;
    public d.c.a.p camera;
    public d.b.a.q.s.r musicManager;
    public d.b.a.q.s.h glHelper;
    public SceneManager sceneHolder;
    public AssetLoader assetStore;
    public AtlasCache fontCache;
    public FontRegistry regionCache;
    public LocaleManager resourceLoader;
    public AssetHolder backgroundHolder;
    public ThreadPoolHolder statsTracker;
    public GameInfo gameInfo;
    public EmptyCallback analyticsSink;
    public d.b.a.q.s.q effectCache;
    public GameSaveData playerProfile;
    public boolean initialized;
    public boolean loaded;
    public long lastGcTime;
    public TimeSignature gcTimer;


    /**
     * The font is looked up by fontUrl through getFont, so fontUrl is a cache key and a file name
     * under "fonts/", not a URL.
     */
    public static d.b.a.u.a.l.g_2 loadLabel(CharSequence text, String fontUrl) {
        d.b.a.u.a.l.g_2.a labelStyle = new d.b.a.u.a.l.g_2.a();
        labelStyle.a= getFont(fontUrl);

        d.b.a.u.a.l.g_2 result = new d.b.a.u.a.l.g_2(text,labelStyle);

        return result;
    }
    public static void loadWorlds() {
        // Replaces gameInfo wholesale with the worlds.json found under the current player's levels
        // prefix, read as UTF-8.
        String jsonContent = ((d.b.a.o.a.i) Game.files).b(getCurrentPlayer().getLevelsPrefixPath() + "/worlds.json").o("UTF-8");

        instance.gameInfo = GameInfo.fromJson(jsonContent);


    }
    public static d.b.a.k getSettings(){
        return getCurrentPlayer().dataStore;
    }

    /**
     * Returns null when the atlas is not already available, unlike getRegionFromAtlas, which goes
     * through loadAtlas.
     */
    public static d.b.a.q.q.s findRegion(String atlas, String region) {

        d.b.a.q.q.t atl= instance.assetStore.getAtlas(atlas);
        if(atl==null)return null;
        d.b.a.q.q.s result = atl.i(region);
        return result;
    }

    public static GameSaveData getCurrentPlayer() {
        return instance.getPlayerProfile();
    }

    public static d.b.a.q.k getTexture(String name) {
        return instance.assetStore.getTexture(name);
    }
    public static d.b.a.q.k loadTexture(String name) {
        AssetLoader loader = instance.assetStore;
        // A null name returns before the loader is touched.
        if (name == null) {
            return null;
        }
        // Paths are built from the first rootPaths entry only, so rootPaths must hold at least one
        // entry.
        String path = loader.rootPaths.get(0) + "/" + name;
        if (!loader.manager.V(path, d.b.a.q.k.class)) {
            loader.manager.W(path, d.b.a.q.k.class);
            loader.manager.j();
        }
        return loader.manager.p(path, d.b.a.q.k.class);
    }

    public static d.b.a.q.q.t getAtlas(String name) {

        return instance.assetStore.getAtlas(name);
    }

    public static CachedLabel label(CharSequence text, String fontUrl, d.b.a.q.a color, String cacheKey) {
        return new CachedLabel(text, getFont(fontUrl), color, cacheKey);
    }

    public static d.b.a.q.q.r getTextureOrAtlas(String atlasPath) {

        // Both branches receive the bare atlasPath; only the existence check uses the resolved
        // path.
        String p = instance.assetStore.getAtlasPath(atlasPath);
        if (instance.assetStore.manager.U(p)) {
            return getAtlas(atlasPath);
        } else {
            return App.getAtlasByName(atlasPath);
        }
    }

    public static d.b.a.q.q.t getAtlasByName(String atlasPath) {
        return instance.assetStore.loadAtlas(atlasPath);
    }

    public static BlendedLabel box(CharSequence text, String fontUri, d.b.a.q.a color) {
        BlendedLabel result = new BlendedLabel(text, getFont(fontUri), color);

        return result;
    }
    public static d.b.a.u.a.m.f_2 button(String atlas,String region) {
        return new d.b.a.u.a.m.l(App.getRegionFromAtlas(atlas, region));
    }

    public static d.b.a.q.q.s getRegionFromAtlas(String atlas, String region) {

        d.b.a.q.q.t at = App.getAtlasByName(atlas);

        return at.i(region);


    }

    /**
     * Scales a label down to targetWidth but never up. Example: a 200-wide label with targetWidth
     * 150 gets scale 0.75 and a group 150 wide and 0.75 of its height tall.
     */
    public static d.b.a.u.a.e_2 fitToWidth(d.b.a.u.a.l.g_2 label, float targetWidth) {
        d.b.a.u.a.e_2 result=new d.b.a.u.a.e_2();
        result.setTouchable(d.b.a.u.a.j.disabled);
        result.addActor(label);
        if(targetWidth<label.getWidth()){
            result.setScale(targetWidth/label.getWidth());
        }else {
            // The label already fits, so the scale stays as it was and transform is turned off.
            result.setTransform(false);
        }
        // The size must be set before centring the label and origin, since getX(1) and getY(1)
        // depend on it.
        result.setSize(label.getWidth()*result.getScaleX(), label.getHeight()*result.getScaleY());
        // alignment 1 is center
        label.setPosition(result.getX(1), result.getY(1), 1);

        result.setOrigin(1);
        return result;
    }


    /**
     * Fonts are built once per uri and then served from fontCache. The first request needs the
     * "fonts" atlas to hold a region named uri and a file fonts/<uri>.fnt.
     */
    public static d.b.a.q.q.c_2 getFont(String uri) {
        final String uri1 = uri;

        if(!App.instance.fontCache.cache.b(uri1)){
            d.b.a.p.a src=((d.b.a.o.a.i) Game.files).b("fonts/"+uri1+".fnt");

            d.b.a.q.q.r.b region=instance.assetStore.getAtlas("fonts").i(uri1);
            d.b.a.q.q.c_2 result=new d.b.a.q.q.c_2(src,region);
            App.instance.fontCache.cache.o(uri1,result);

        }
        d.b.a.q.q.c_2 font=App.instance.fontCache.cache.h(uri1);

        return font;

    }

    /**
     * Returns null when the player has no current world. Otherwise the background is rebuilt only
     * when none is held, the world index changed, or reload is true.
     */
    public static d.b.a.q.k getWorldBackground(boolean reload) {
        AssetHolder holder = instance.backgroundHolder;
        WorldInfo world = getCurrentPlayer().currentWorld;
        d.b.a.q.k background = null;
        if (world != null) {
            int index = world.index;
            if (holder.background == null || index != holder.worldIndex || reload) {
                holder.dispose();
                // world backgrounds are numbered 1 to 12
                holder.worldIndex = Math.min(index, 11);
                // The clamp maps any index of 11 or more to the last file. For example, index 15
                // loads "world 12.jpg".
                String path = "textures/worlds/world " + (holder.worldIndex + 1) + ".jpg";
                d.b.a.q.k texture = holder.background = new d.b.a.q.k(((d.b.a.o.a.i) Game.files).b(path), null, false);
                d.b.a.q.k.a filter = d.b.a.q.k.a.Linear;
                texture.i(filter, filter);
            }
            background = holder.background;
        }
        return background;
    }



    /**
     * Runs only when the player's "flag.support.gc" flag is set.
     */
    public static void runGc() {
        if(getCurrentPlayer().getFlag("flag.support.gc")){
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * The same key picks both the text, from textBundle, and the font name, from fontBundle, so
     * every text key needs an entry in both bundles.
     */
    public static CachedLabel createLabel(String text, d.b.a.q.a color, String cacheKey) {
        CachedLabel result = new CachedLabel(App.getBundleString(text),App.getFont(App.getLocalizedString(text)),color,cacheKey);
        return result;
    }

    public static BlendedLabel createLabel(String text, d.b.a.q.a color) {
        BlendedLabel result = new BlendedLabel(App.getBundleString(text), App.getLocalizedFont(text), color);

        return result;
    }

    public static d.b.a.q.q.c_2 getLocalizedFont(String text) {
        return App.getFont(getLocalizedString(text));
    }

    public static String getLocalizedString(String key) {
        return App.getResources().fontBundle.b(key);
    }

    /**
     * Two syntaxes share one entry point. With formatter.a set, the pattern is escaped and handed
     * to it. Otherwise {n} placeholders are substituted here. The builder formatter.b belongs to
     * the shared bundle, so calls must not overlap.
     */
    public static String format(String key, Object... args) {
        d.b.a.v.j textBundle = App.getResources().textBundle;
        d.b.a.v.i0 formatter=textBundle.d_4;
        String pattern=textBundle.b(key);

        if(formatter.a!=null){
            // MessageFormat path: escape quotes and doubled braces before applying the pattern
            formatter.b.n(0);
            int plen = pattern.length();
            boolean needFormatReset = false;
            for (int i = 0; i < plen; i++) {
                char ch = pattern.charAt(i);
                if (ch == '\'') {
                    // quotes must be doubled for MessageFormat
                    formatter.b.h("''");
                    needFormatReset = true;
                } else {
                    if (ch == '{') {
                        int beginBrace = i;
                        // find the end of the run of braces
                        do { ++i; } while (i < plen && pattern.charAt(i) == '{');

                        // Example: "{{{0}" is a run of 3, which gives "'{'" for the pair and a
                        // bare "{" for the odd brace, so the result is "'{'{0}": a literal brace
                        // followed by argument 0.
                        int braceCount = i - beginBrace;
                        // each pair of braces becomes a quoted literal brace
                        int n = braceCount / 2;
                        if (n > 0) {
                            formatter.b.g('\'');
                            do {
                                formatter.b.g('{');
                            } while (--n > 0);
                            formatter.b.g('\'');
                            needFormatReset = true;
                        }

                        if ((braceCount % 2) != 0) {
                            formatter.b.g('{');
                        }
                        // Steps back onto the last brace, so the loop's increment lands on the
                        // first character after the run instead of skipping it.
                        --i;
                    } else {
                        formatter.b.g(ch);
                    }
                }
            }
            // Without any escape, the builder holds an exact copy, so the original pattern is
            // kept.
            if (needFormatReset) {
                pattern = formatter.b.toString();
            }



            formatter.a.applyPattern(pattern);
            return formatter.a.format(args);
        }


        // otherwise parse the pattern as our own format
        formatter.b.n(0);
        int plen = pattern.length();
        int index = -1; // index >= 0 means we are in an index spec
        boolean sawBrace = false;
        for (int i = 0; i < plen; i++) {
            int ch = pattern.charAt(i);
            if (index >= 0) {
                if (ch == '}') { // found an arg
                    if (index >= args.length) {
                        throw new IllegalArgumentException("Argument index out of bounds: " + index);
                    }
                    // An empty "{}" is rejected here when args is non-empty; with no args, the
                    // bounds check above throws first.
                    if (pattern.charAt(i - 1) == '{')
                        throw new IllegalArgumentException("Missing argument index after a left curly brace");
                    if (args[index] == null) {
                        formatter.b.h("null");
                    } else {
                        formatter.b.h(args[index].toString());
                    }
                    index = -1;
                } else if (ch >= '0' && ch <= '9') { // still building the index
                    // Multi-digit indexes accumulate, so "{12}" reads args[12].
                    index = index * 10 + (ch - '0');
                } else {
                    throw new IllegalArgumentException("Unexpected '" + (char) ch + "' while parsing argument index");
                }
            } else {
                if (ch == '{') {
                    // check for '{{' and ignore the first if it is there.
                    if (i + 1 < plen && pattern.charAt(i + 1) == '{') {
                        formatter.b.g((char) ch);
                        i++;
                    } else {
                        sawBrace = true;
                        index = 0; // start building the index
                    }
                } else {
                    formatter.b.g((char) ch);
                }
            }
        }
        if (index >= 0) {
            throw new IllegalArgumentException("Unmatched braces in the pattern.");
        }
        if (sawBrace) {
            pattern = formatter.b.toString();
        }


        return pattern;
    }

    public static d.b.a.u.a.l.g_2 createLabel(String text) {
        d.b.a.u.a.l.g_2.a labelStyle = new d.b.a.u.a.l.g_2.a();
        labelStyle.a= getFont(getLocalizedString(text));
        d.b.a.u.a.l.g_2 result = new d.b.a.u.a.l.g_2(App.getBundleString(text), labelStyle);
        return result;

    }

    /**
     * The loader is created lazily. Because a() nulls resourceLoader, the first call after a
     * restart runs load() again, even on an existing LocaleManager.instance.
     */
    public static LocaleManager getResources() {
        if(instance.resourceLoader==null){

            if(LocaleManager.instance==null)
                LocaleManager.instance=new LocaleManager();

            LocaleManager.instance.load();

            instance.resourceLoader=LocaleManager.instance;
        }
        return instance.resourceLoader;
    }

    public static String getBundleString(String key) {

        return getResources().textBundle.b(key);
    }

    public static String getMessage(String key) {
        return getResources().miscBundle.b(key);
    }

    /**
     * A no-op while analyticsSink is null. When set, it must be an AdManager or the cast throws.
     */
    public static void sendEvent(String name) {
        if (instance.analyticsSink == null)
            return;
        ((AdManager) instance.analyticsSink).dispatchEvent(name, null);
    }

    /**
     * Each element is a key/value pair. Null or one-item elements are skipped, items after the
     * second are ignored, and a repeated key keeps its last value. Example: {"lvl","5"}, null
     * gives {lvl=5}.
     */
    public static void sendEventWithData(final String eventType, final String[]... elements) {

        if (instance.analyticsSink != null) {
            final HashMap<String, Object> data = new HashMap<String, Object>();

            for (final String[] dd : elements) {
                if (dd == null || dd.length < 2)
                    continue;
                data.put(dd[0], dd[1]);
            }

            ((AdManager) instance.analyticsSink).dispatchEvent(eventType, data);
        }

    }

    /**
     * The current scene is disposed before the next one is created. The scene class needs a
     * no-argument constructor reachable by newInstance, and any failure is printed, not rethrown.
     */
    public void setScene(Class<? extends Scene> scene) {
        SceneManager manager = sceneHolder;
        try {
            d.b.a.l current = manager.game.a_5;
            if (current != null) {
                current.dispose();
            }
            Scene next = scene.newInstance();
            manager.game.b(next.setBatch(manager.batch));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the common fields into data, so a caller's map is modified in place. analyticsSink must
     * be set and must be an AdManager.
     */
    public void sendFirebaseEvent(String eventName, Map<String, Object> data) {
        if(data==null) data=new HashMap<>();

        data.put("OneTimeEvent", ((d.b.a.o.a.p) getPlayerProfile().dataStore).a.getString("one.time.event",""));

        String lv=getPlayerProfile().getLevelsPrefixPath();
        String le=String.valueOf(getPlayerProfile().currentLevel);
        String le2=String.valueOf(getPlayerProfile().getCumulativeLevel());


        data.put("LevelsVersion", lv);
        data.put("CamulativeLvl", le);
        data.put("CurrentLvl", le2);

        int maxLevel=((d.b.a.o.a.p) getPlayerProfile().dataStore).a.getInt("latest.unique.level",0);
        String playtype;
        // "unique" when the stored highest unique level is below the cumulative level, "retry"
        // when the current level equals the cumulative level, otherwise "return".
        if(maxLevel<getPlayerProfile().getCumulativeLevel())
            playtype="unique";
        else if(getPlayerProfile().currentLevel==getPlayerProfile().getCumulativeLevel())
            playtype="retry";
        else
            playtype="return";

        data.put("playType", playtype);

        long firstDate = getCurrentPlayer().getFirstPlayDate();

        // Whole days, truncated. For example, 36 hours since the first play reports 1.
        long days = (System.currentTimeMillis() - firstDate) / 86400000;


        data.put("retention", "" + days);
        data.put("ad_int_views", "" + getCurrentPlayer().getInterstitialViewCount());
        data.put("ad_int_clicks", "" + getCurrentPlayer().getInterstitialClickCount());
        data.put("sessions", "" + ((d.b.a.o.a.p) getCurrentPlayer().dataStore).a.getInt("session.counter",0));
        data.put("eventName",eventName);

        ((AdManager) this.analyticsSink).dispatchEvent("firebase.event", data);
    }

    public void sendGaEvent(String eventName) {


        HashMap<String, Object> data = new HashMap<>();

        String le = String.valueOf(getPlayerProfile().currentLevel);

        data.put("category",eventName);
        data.put("action", le);

        int maxLevel=((d.b.a.o.a.p) getPlayerProfile().dataStore).a.getInt("latest.unique.level",0);
        String playtype;
        // Unlike sendFirebaseEvent, "unique" here compares against currentLevel, not the
        // cumulative level.
        if(maxLevel<getPlayerProfile().currentLevel)
            playtype="unique";
        else if(getPlayerProfile().currentLevel==getPlayerProfile().getCumulativeLevel())
            playtype="retry";
        else
            playtype="return";

        data.put("label", playtype);

        ((AdManager) this.analyticsSink).dispatchEvent("ga.event", data);
    }

    /**
     * Teardown. Background work is stopped first so nothing touches the state being cleared.
     * Disposal of owned managers is guarded by initialized, while the nulling below always runs,
     * so calling this twice does not dispose twice.
     */
    @Override
    public void a() {
        lastFrameNanos = System.nanoTime();

        if(assetManager!=null)
        assetManager.a();
        if(executorService!=null)
        executorService.shutdownNow();

        Game.reset();

        // This must run before playerProfile is nulled; later, getCurrentPlayer would create a
        // fresh profile instead.
        getCurrentPlayer().resetLevelCounter();



        // empty block: waits until no one holds the Marker lock
        synchronized (Marker.class) {


        }
        // Every queued run in both lists gets a() before both lists are cleared.
        for (d.b.a.q.s.c_2 inst : PendingRuns.pending) {
            inst.a();
        }
        for (d.b.a.q.s.c_2 inst : PendingRuns.completed) {
            inst.a();
        }
        PendingRuns.pending.clear();
        PendingRuns.completed.clear();

        ObjectPool.objects.clear();


        if (initialized) {

            if (this.assetStore != null) this.assetStore.dispose();

            if (this.fontCache != null) this.fontCache.dispose();
            if (this.regionCache != null) this.regionCache.dispose();
            if (this.backgroundHolder != null) this.backgroundHolder.dispose();

            if (this.musicManager != null) this.musicManager.a();
            if (this.atlasManager != null) this.atlasManager.a();
            if(this.effectCache!=null)this.effectCache.a();

            this.initialized = false;
        }

        this.assetManager = null;
        // The next getPlayerProfile call builds a new GameSaveData.
        playerProfile = null;
        this.assetStore = null;
        this.regionCache = null;
        this.fontCache = null;
        this.backgroundHolder = null;
        this.musicManager = null;
        this.atlasManager = null;
        this.resourceLoader = null;
        this.statsTracker = null;
        this.effectCache=null;

        // Ad timers return to 30 and 60 and listeners are dropped only while an ad is pending.
        if (AdController.adPending) {
            AdController.activateCountdown = 30.0F;
            AdController.loadCountdown = 60.0F;
            AdController.adState = 0;
            AdController.adListener = null;
            AdController.rewardListener=null;
            AdController.adPending = false;
        }
        BoardOutlineRenderer.dispose();
        if (GameHelper.levelProvider != null) GameHelper.levelProvider.dispose();
        GameHelper.levelProvider = null;
        if(CachedLabel.cacheReady){
            for(d.b.a.v.a<CachedLabel> aa:CachedLabel.labelsByKey.values()){
                aa.clear();
            }
            CachedLabel.labelsByKey.clear();
            CachedLabel.labelsByKey=null;
            CachedLabel.cacheReady=false;

        }
        BoardEffects.releasePools();


        if(GameHelper.initialized){
            GameHelper.initialized=false;
            GameHelper.bonusManager=null;
            GameHelper.lifeManager=null;
            GameHelper.moveManager=null;

        }
        for(BonusCardRenderer bc: BonusCardRenderer.pool){
            d.b.a.v.y.a(bc);

        }
        BonusCardRenderer.pool.clear();
        // The count is read once from the pool's free list, and each free renderer is obtained,
        // reset, and has its frameBuffer released.
        for(int i=d.b.a.v.y.c(BonusCardRenderer.class, 100).freeObjects.b;i>0;i--){
            BonusCardRenderer r1=d.b.a.v.y.c(BonusCardRenderer.class, 100).obtain();
            r1.reset();

            r1.frameBuffer.a();

        }
        BonusConfig.items.clear();
        BonusConfig.extraItems.clear();

        BonusConfig.chestSkeleton = null;
        BonusConfig.redChestSkeleton = null;

        BonusConfig.initialized = false;
        MainScreen.clear();
        LoadingScreen.instance = null;
        GameScreen.clear();

        DrawUtils.pool.clear();
        LoadingProgressScreen.clear();

        EffectManager.stopEffects();
        EffectHelper.releasePools();
        a_5 = null;
        System.gc();
        System.runFinalization();
    }


    /**
     * Refreshes gcTimer at most once per delta, measured in TimeSignature.now() units. A negative
     * delta never refreshes. The same gcTimer object is always returned, so callers see it change
     * on later refreshes.
     */
    public TimeSignature tickGcTimer(long delta) {
        long st = TimeSignature.now();
        if (delta >= 0 && st - lastGcTime > delta) {
            TimeSignature.timeSource.refresh(gcTimer);
            lastGcTime = st;
        }
        return gcTimer;
    }

    /**
     * Created lazily, so it is never null for callers, even after a().
     */
    public GameSaveData getPlayerProfile() {
        if (playerProfile == null) {
            playerProfile = new GameSaveData();
        }
        return playerProfile;
    }
}

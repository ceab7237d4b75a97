/*
 * Holds the one game object that libGDX runs, plus static helpers the rest of the game reaches
 * through it. These helpers cover asset lookup (textures, atlases, fonts, world backgrounds),
 * label building, localized strings, analytics dispatch and scene switching. Most helpers read the
 * static instance's manager fields (assetStore, fontCache, backgroundHolder, resourceLoader,
 * analyticsSink), so they only work once start-up has set those fields. The player profile and the
 * locale bundles are built lazily on first use. dispose tears down these managers and many static
 * caches of other classes, then nulls the fields so that a later create starts from nothing.
 */
package app.game.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zentafen.three.game.EngineWrapper;
import com.velnedex.StartupLoader;
import app.config.TimeSources;
import app.game.level.GameInitializer;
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

public class App extends Game {

    public static boolean debugMode;
    public static int loadCounter;
    public static ExecutorService executorService;
    public static float elapsedSeconds;
    public static float lastFrameNanos;
    /**
     * Made when the class loads, before libGDX calls create, so every static helper below can read
     * through it from the start.
     */
    public static App instance = new App();
    /** The game (instance), under the name the victory popup and the leave action use. */
    public static final App game = instance;
    public static SaveHolder sharedState = new SaveHolder();
    /**
     * The SpriteBatch built in create; dispose frees it and nulls it.
     */
    public SpriteBatch assetManager;
    public PolygonSpriteBatch atlasManager;
    public SkeletonRenderer camera;
    public ShapeRenderer musicManager;
    public ImmediateModeRenderer20 textureLoader;
    /**
     * setScene reads its game to swap screens and its batch to hand to each new scene.
     */
    public SceneManager sceneHolder;
    public AssetLoader assetStore;
    /**
     * Its cache map, from font name to BitmapFont, is filled lazily by getFont and kept until this
     * cache is disposed.
     */
    public AtlasCache fontCache;
    public FontRegistry regionCache;
    public LocaleManager resourceLoader;
    public AssetHolder backgroundHolder;
    public ThreadPoolHolder statsTracker;
    public GameInfo gameInfo;
    /**
     * The first level left shows no interstitial, as InterstitialCounter skips the first lost
     * level: only from the second on is one shown.
     */
    public boolean skipFirstInterstitial = true;
    /**
     * Every dispatch casts this to AdManager. sendEvent and sendEventWithData do nothing while it
     * is null.
     */
    public EmptyCallback analyticsSink;
    public ShaderProgram effectCache;
    public GameSaveData playerProfile;
    /**
     * Gates the disposal of the asset, font, region, background, shape, polygon-batch and shader
     * objects in dispose, which resets it to false.
     */
    public boolean initialized;
    public boolean loaded;
    /**
     * Time of the last gcTimer refresh, in the units TimeSignature.now returns; tickGcTimer
     * compares against it.
     */
    public long lastGcTime;
    public TimeSignature gcTimer;
    /**
     * Set by the launcher when it has built its engine wrapper, and cleared on destroy.
     */
    public EngineWrapper engineWrapper;
    /**
     * When set, GameHelper leaves the display scale out of the extra top inset.
     */
    public boolean ignoreExtraInset;
    /**
     * The ad types the ads set-up has switched off.
     */
    public AdSettings adSettings = new AdSettings();

    /**
     * Shows the screen (setScreen).
     */
    public void showScreen(Screen next) {
        setScreen(next);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    /**
     * libGDX starts the game here: the batch every scene draws with, then the start-up job
     * (GameInitializer), which builds the shared managers and shows the first screen. Then the
     * launcher is told the game is up; once it has installed the platform services (clock, ads,
     * consent) the game clock is read again from the installed time source.
     */
    @Override
    public void create() {
        assetManager = new SpriteBatch();
        GameInitializer.INSTANCE.run();
        // postRunnable moves the timer reset onto the render thread, whichever thread the ready
        // callback runs on.
        StartupLoader.ready(() -> Gdx.app.postRunnable(TimeSources::resetTimer));
    }


    /**
     * Each call builds a new style, but the font comes from getFont's cache, so labels with the
     * same fontUrl share one BitmapFont.
     */
    public static Label createLabel(CharSequence text, String fontUrl) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font= getFont(fontUrl);

        Label result = new Label(text,labelStyle);

        return result;
    }
    public static void loadWorlds() {
        // The path follows the player's level prefix, so a prefix "levels/a" reads
        // "levels/a/worlds.json". The parsed result replaces gameInfo outright.
        String jsonContent = ((AndroidFiles) Gdx.files).internal(getCurrentPlayer().getLevelsPrefixPath() + "/worlds.json").readString("UTF-8");

        instance.gameInfo = GameInfo.fromJson(jsonContent);


    }
    /**
     * The player's dataStore is the preference store other classes read and write; calling this
     * also creates the profile if none exists yet.
     */
    public static Preferences getSettings(){
        return getCurrentPlayer().dataStore;
    }

    /**
     * Returns null when the atlas is not already in the asset store, and loads nothing, unlike
     * getRegionFromAtlas.
     */
    public static TextureRegion findRegion(String atlas, String region) {

        TextureAtlas atl= instance.assetStore.getAtlas(atlas);
        if(atl==null)return null;
        TextureRegion result = atl.findRegion(region);
        return result;
    }

    public static GameSaveData getCurrentPlayer() {
        return instance.getPlayerProfile();
    }

    public static Texture getTexture(String name) {
        return instance.assetStore.getTexture(name);
    }
    /**
     * Loads on demand and blocks: finishLoading waits for every queued asset, not just this one.
     * For a name "coin.png" and a first folder "textures", the key is "textures/coin.png".
     */
    public static Texture loadTexture(String name) {
        AssetLoader loader = instance.assetStore;
        if (name == null) {
            return null;
        }
        // Paths are built from the first textureFolders entry only, so it must hold at least one
        // entry.
        String path = loader.textureFolders.get(0) + "/" + name;
        if (!loader.manager.isLoaded(path, Texture.class)) {
            loader.manager.load(path, Texture.class);
            loader.manager.finishLoading();
        }
        return loader.manager.get(path, Texture.class);
    }

    public static TextureAtlas getAtlas(String name) {

        return instance.assetStore.getAtlas(name);
    }

    public static CachedLabel createStyledLabel(CharSequence text, String fontUrl, Color color, String cacheKey) {
        return new CachedLabel(text, getFont(fontUrl), color, cacheKey);
    }

    /**
     * Returns an atlas in both branches: a cached lookup when the manager already holds the
     * resolved path, otherwise a load through getAtlasByName.
     */
    public static TextureAtlas getTextureOrAtlas(String atlasPath) {

        String p = instance.assetStore.getAtlasPath(atlasPath);
        if (instance.assetStore.manager.isLoaded(p)) {
            return getAtlas(atlasPath);
        } else {
            return App.getAtlasByName(atlasPath);
        }
    }

    public static TextureAtlas getAtlasByName(String atlasPath) {
        return instance.assetStore.loadAtlas(atlasPath);
    }

    public static BlendedLabel createFontLabel(CharSequence text, String fontUri, Color color) {
        BlendedLabel result = new BlendedLabel(text, getFont(fontUri), color);

        return result;
    }
    public static Drawable createDrawable(String atlas,String region) {
        return new TextureRegionDrawable(App.getRegionFromAtlas(atlas, region));
    }

    /**
     * Goes through getAtlasByName, so the atlas is loaded if needed before the region is looked up
     * by name.
     */
    public static TextureRegion getRegionFromAtlas(String atlas, String region) {

        TextureAtlas at = App.getAtlasByName(atlas);

        return at.findRegion(region);


    }

    /**
     * Shrinks a label to fit, but never enlarges it. With a label width of 200 and a target of
     * 150, the scale is 0.75 and the group becomes 150 wide; with a target of 250 the scale stays
     * 1 and transform is switched off, so the group draws without its own matrix. The group
     * ignores touches.
     */
    public static Group fitToWidth(Label label, float targetWidth) {
        Group result=new Group();
        result.setTouchable(Touchable.disabled);
        result.addActor(label);
        if(targetWidth<label.getWidth()){
            result.setScale(targetWidth/label.getWidth());
        }else {
            result.setTransform(false);
        }
        result.setSize(label.getWidth()*result.getScaleX(), label.getHeight()*result.getScaleY());
        // alignment 1 is center
        label.setPosition(result.getX(1), result.getY(1), 1);

        // Set last, after the size is final, so later scale or rotate actions pivot on the group's
        // center.
        result.setOrigin(1);
        return result;
    }


    /**
     * Builds each font once, from "fonts/<uri>.fnt" with its page image taken from the region of
     * the same name in the "fonts" atlas; "title" reads "fonts/title.fnt". Later calls return the
     * cached object, so callers must not dispose it.
     */
    public static BitmapFont getFont(String uri) {
        final String uri1 = uri;

        if(!App.instance.fontCache.cache.containsKey(uri1)){
            FileHandle src=((AndroidFiles) Gdx.files).internal("fonts/"+uri1+".fnt");

            TextureAtlas.AtlasRegion region=instance.assetStore.getAtlas("fonts").findRegion(uri1);
            BitmapFont result=new BitmapFont(src,region);
            App.instance.fontCache.cache.put(uri1,result);

        }
        BitmapFont font=App.instance.fontCache.cache.get(uri1);

        return font;

    }

    /**
     * Keeps a single background texture, rebuilt when none is held, the world index changes or
     * reload is true. Returns null while the player has no current world.
     */
    public static Texture getWorldBackground(boolean reload) {
        AssetHolder holder = instance.backgroundHolder;
        WorldInfo world = getCurrentPlayer().currentWorld;
        Texture background = null;
        if (world != null) {
            int index = world.index;
            if (holder.background == null || index != holder.worldIndex || reload) {
                holder.dispose();
                // world backgrounds are numbered 1 to 12
                holder.worldIndex = Math.min(index, 11);
                String path = "textures/worlds/world " + (holder.worldIndex + 1) + ".jpg";
                // A null format means the file's own format is used; the false flag means no
                // mipmaps, which is why the min filter below is plain Linear.
                Texture texture = holder.background = new Texture(((AndroidFiles) Gdx.files).internal(path), null, false);
                Texture.TextureFilter filter = Texture.TextureFilter.Linear;
                texture.setFilter(filter, filter);
            }
            background = holder.background;
        }
        return background;
    }



    /** Between two screens, once the next one is built: runGc. */
    public static void reset() {
        runGc();
    }

    /**
     * Runs only when the player's "flag.support.gc" flag is set; otherwise it does nothing.
     */
    public static void runGc() {
        if(getCurrentPlayer().getFlag("flag.support.gc")){
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * The text argument is a key: the shown string comes from the text bundle, and the font name
     * from the font bundle under that same key, so each string can pick its own font.
     */
    public static CachedLabel createLocalizedLabel(String text, Color color, String cacheKey) {
        CachedLabel result = new CachedLabel(App.getBundleString(text),App.getFont(App.localize(text)),color,cacheKey);
        return result;
    }

    public static BlendedLabel createLocalizedBox(String text, Color color) {
        BlendedLabel result = new BlendedLabel(App.getBundleString(text), App.getLocalizedFont(text), color);

        return result;
    }

    public static BitmapFont getLocalizedFont(String text) {
        return App.getFont(localize(text));
    }

    /**
     * Returns the font name that the font bundle maps to the key, not translated text.
     */
    public static String localize(String key) {
        return App.getResources().fontBundle.get(key);
    }

    public static String formatLocalized(String key, Object... args) {
        I18NBundle textBundle = App.getResources().textBundle;
        return textBundle.format(key, args);
    }

    public static Label createLocalizedPlainLabel(String text) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font= getFont(localize(text));
        Label result = new Label(App.getBundleString(text), labelStyle);
        return result;

    }

    /**
     * Loads the shared LocaleManager on first use and caches it in resourceLoader. dispose nulls
     * only that field, so the next call runs load again on the same LocaleManager.instance.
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

        return getResources().textBundle.get(key);
    }

    public static String getMessage(String key) {
        return getResources().miscBundle.get(key);
    }

    public static void sendEvent(String name) {
        if (instance.analyticsSink == null)
            return;
        ((AdManager) instance.analyticsSink).dispatchEvent(name, null);
    }

    /**
     * Each element is a key/value pair: ("level","5") becomes level=5. Null or one-item elements
     * are skipped, items past the second are ignored, and a repeated key keeps the last value.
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
     * The current screen is disposed before the next is built. The new scene is made by
     * reflection, so it needs a public no-argument constructor. Any exception is printed and
     * swallowed, leaving the game's screen as it was when the failure happened.
     */
    public void setScene(Class<? extends Scene> scene) {
        SceneManager manager = sceneHolder;
        try {
            Screen current = manager.game.getScreen();
            if (current != null) {
                current.dispose();
            }
            Scene next = scene.newInstance();
            manager.game.setScreen(next.setBatch(manager.batch));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds its fields to the caller's map, or to a new map when data is null. playType is "unique"
     * when the cumulative level is above the stored "latest.unique.level", "retry" when the
     * current level equals the cumulative level, and "return" otherwise.
     */
    public void sendFirebaseEvent(String eventName, Map<String, Object> data) {
        if(data==null) data=new HashMap<>();

        data.put("OneTimeEvent", ((AndroidPreferences) getPlayerProfile().dataStore).getString("one.time.event",""));

        String lv=getPlayerProfile().getLevelsPrefixPath();
        String le=String.valueOf(getPlayerProfile().currentLevel);
        String le2=String.valueOf(getPlayerProfile().getCumulativeLevel());


        data.put("LevelsVersion", lv);
        data.put("CamulativeLvl", le);
        data.put("CurrentLvl", le2);

        int maxLevel=((AndroidPreferences) getPlayerProfile().dataStore).getInteger("latest.unique.level",0);
        String playtype;
        if(maxLevel<getPlayerProfile().getCumulativeLevel())
            playtype="unique";
        else if(getPlayerProfile().currentLevel==getPlayerProfile().getCumulativeLevel())
            playtype="retry";
        else
            playtype="return";

        data.put("playType", playtype);

        long firstDate = getCurrentPlayer().getFirstPlayDate();

        // Whole days since the first play, rounded down: 36 hours gives 1.
        long days = (System.currentTimeMillis() - firstDate) / 86400000;


        data.put("retention", "" + days);
        data.put("ad_int_views", "" + getCurrentPlayer().getInterstitialViewCount());
        data.put("ad_int_clicks", "" + getCurrentPlayer().getInterstitialClickCount());
        data.put("sessions", "" + ((AndroidPreferences) getCurrentPlayer().dataStore).getInteger("session.counter",0));
        data.put("eventName",eventName);

        ((AdManager) this.analyticsSink).dispatchEvent("firebase.event", data);
    }

    /**
     * category is the event name, action the current level, and label the play type. Here the
     * "unique" test compares the stored level against the current level.
     */
    public void sendGaEvent(String eventName) {


        HashMap<String, Object> data = new HashMap<>();

        String le = String.valueOf(getPlayerProfile().currentLevel);

        data.put("category",eventName);
        data.put("action", le);

        int maxLevel=((AndroidPreferences) getPlayerProfile().dataStore).getInteger("latest.unique.level",0);
        String playtype;
        if(maxLevel<getPlayerProfile().currentLevel)
            playtype="unique";
        else if(getPlayerProfile().currentLevel==getPlayerProfile().getCumulativeLevel())
            playtype="retry";
        else
            playtype="return";

        data.put("label", playtype);

        ((AdManager) this.analyticsSink).dispatchEvent("ga.event", data);
    }

    @Override
    public void dispose() {
        // Runs in order: frees shared objects, waits on the Marker lock, frees frame buffers and
        // pools, disposes managers when initialized, nulls fields, then clears other classes'
        // static state.
        lastFrameNanos = System.nanoTime();

        if(assetManager!=null)
        assetManager.dispose();
        if(executorService!=null)
        executorService.shutdownNow();

        Colors.reset();

        getCurrentPlayer().resetLevelCounter();



        // empty block: waits until no one holds the Marker lock
        synchronized (Marker.class) {


        }
        // Both frame-buffer lists are disposed before they are cleared, so no GL buffer is left
        // unreleased.
        for (FrameBuffer inst : PendingRuns.pending) {
            inst.dispose();
        }
        for (FrameBuffer inst : PendingRuns.completed) {
            inst.dispose();
        }
        PendingRuns.pending.clear();
        PendingRuns.completed.clear();

        ObjectPool.objects.clear();


        if (initialized) {

            if (this.assetStore != null) this.assetStore.dispose();

            if (this.fontCache != null) this.fontCache.dispose();
            if (this.regionCache != null) this.regionCache.dispose();
            if (this.backgroundHolder != null) this.backgroundHolder.dispose();

            if (this.musicManager != null) this.musicManager.dispose();
            if (this.atlasManager != null) this.atlasManager.dispose();
            if(this.effectCache!=null)this.effectCache.dispose();

            this.initialized = false;
        }

        this.assetManager = null;
        // A fresh GameSaveData is built by the next getPlayerProfile call.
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

        // Timers and listeners are reset only when an ad is pending.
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
            for(Array<CachedLabel> aa:CachedLabel.labelsByKey.values()){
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
        // Pooled renderers first go back to the libGDX pool. The loop below reads the free count
        // once, then obtains each free renderer in turn so its frame buffer can be disposed.
        for(BonusCardRenderer bc: BonusCardRenderer.pool){
            Pools.free(bc);

        }
        BonusCardRenderer.pool.clear();
        for(int i=Pools.get(BonusCardRenderer.class, 100).getFree();i>0;i--){
            BonusCardRenderer r1=Pools.get(BonusCardRenderer.class, 100).obtain();
            r1.reset();

            r1.frameBuffer.dispose();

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
        // Drops the Game's screen reference so nothing still points at a disposed screen.
        screen = null;
        System.gc();
        System.runFinalization();
    }


    /**
     * Throttles refreshes: gcTimer is refreshed only when more than delta has passed since the
     * last refresh, and a negative delta never refreshes. With lastGcTime 10000, now 10400 and
     * delta 500, the old signature is returned. The same object is always returned, so callers
     * that keep a value must copy it.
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
     * Built lazily, and rebuilt after dispose nulls it.
     */
    public GameSaveData getPlayerProfile() {
        if (playerProfile == null) {
            playerProfile = new GameSaveData();
        }
        return playerProfile;
    }

    /**
     * The one instance libGDX runs, for callers that reach it through a method.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * The current player's progress, which is the player object itself; same as getCurrentPlayer.
     */
    public static GameSaveData progress() {
        return getCurrentPlayer();
    }
}

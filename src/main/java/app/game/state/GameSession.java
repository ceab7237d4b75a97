/*
 * Loads and releases two groups of shared assets: the level ("in-game") group and the home-screen
 * ("meta") group. loadInGame fetches named atlases and fonts, then fills static fields across many
 * helper classes with regions, region arrays, animations and pools. It also queues a music preload
 * on EffectManager's executor and prepares the level provider, board and reward presenter.
 * clearInGame undoes this by unloading the same atlas names, nulling those fields, disposing the
 * level provider and requesting a collection. loadMeta and clearMeta do the same for the home
 * screen, the loaded flags are set last on load and cleared first on release, and clear and reset
 * only delegate.
 */
package app.game.state;

import android.content.res.AssetManager;

import d.e.a.a.actor.victory.RewardPresenter;
import app.board.Assets;
import app.board.view.Textures;
import app.board2.GameHelper;
import app.bonus.card.BonusConfig;
import app.effects.GameBoard;
import app.effects3.CachedLabel;
import app.effects3.EaseInOutInterpolation;
import app.fx.effects.Overlay;
import app.game.core.App;
import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import app.ui.actors.FadeOverlay;
import app.ui.actors.ResultPanel;
import app.ui.panel.GamePanels;
import app.util.Utils;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;
import game.effects.pools.EffectPools;

public class GameSession {

    /**
     * Both atlases are assigned by loadInGame and set back to null by clearInGame, so they are
     * null before the first load and after every release.
     */
    public static TextureAtlas inGameAtlas;
    public static TextureAtlas inGameEffects;
    /**
     * inGameLoaded and metaLoaded become true only after their load method has finished every
     * step, and false at the start of the matching clear method.
     */
    public static boolean inGameLoaded;
    public static boolean metaLoaded;
    /** The play session, as the victory popup restarts it for the next intro level. */
    public static final GameSession current = new GameSession();

    /** A new play of a level: its package offers start again from the first (GameStats). */
    public void restart() {
        app.state.GameStats.resetLevel();
    }

    public static void clearInGame() {
        // The flag drops before anything is released, so it never reports loaded while assets are
        // half torn down.
        inGameLoaded = false;

        // These are the same name lists that loadInGame fetches. Both sides must use the same
        // lists, or an atlas could stay loaded, or be unloaded while still in use.
        for (String book : AtlasLoader.bookNames)
            App.instance.assetStore.unload(book);
        for (String atlas : AtlasLoader.atlasNames)
            App.instance.assetStore.unload(atlas);

        AtlasLoader.disposeGroup("in_game");

        inGameAtlas = null;
        inGameEffects = null;

        CachedLabel.evict("HYBRID_LAYER");

        GameScreen.clear();

        EffectHelper.smokeFrames = null;
        EffectHelper.fireFrames = null;
        EffectHelper.sparkFrames = null;
        EffectHelper.emberFrames = null;
        EffectHelper.dustFrames = null;
        EffectHelper.puffRegion = null;
        EffectHelper.tinyRegion = null;
        EffectHelper.dotRegion = null;

        // The bound matches the fill loop in loadInGame. With gridColumns = 6, slots 0 to 4 are
        // cleared, the same slots that were filled.
        for (int i = 0; i < GameConfig.gridColumns - 1; i++) {
            EffectPools.sparkPoolsBySize[i] = null;
            EffectPools.smokePoolsBySize[i] = null;
        }
        EffectPools.sparkPool = null;
        EffectPools.smokePool = null;
        EffectPools.dustPool = null;
        EffectPools.flashPool = null;
        EffectPools.glowPool = null;
        EffectPools.ringPool = null;

        // Slots 0 to 2 hold the match animations that loadInGame builds from effect_match_3 to
        // effect_match_5.
        for (int i = 0; i < 3; i++)
            Assets.textures[i] = null;

        app.powerup.Assets.hammerAnimation = null;
        app.powerup.Assets.arrowAnimation = null;
        app.powerup.Assets.explosionFrames = null;

        BoardEffects.cachedAssetB = null;
        BoardEffects.sharedAsset = null;
        BoardEffects.largeSkin = null;
        BoardEffects.smallSkin = null;

        EffectHelper.smokeAsset = null;
        EffectHelper.fireAsset = null;

        GameHelper.assetLoader = null;
        GameHelper.textureLoader = null;

        Textures.bombSprite = null;
        Textures.starSprite = null;
        Textures.flashSprite = null;
        Textures.glowSprite = null;
        Textures.sparkSprite = null;
        Textures.sprites[0] = null;
        Textures.sprites[1] = null;
        Textures.sprites[2] = null;
        for (int i = 0; i < GameConfig.gridColumns - 1; i++) {
            Textures.tileRegions[i] = null;
            Textures.pools[i] = null;
        }
        Textures.shockwavePool = null;
        Textures.fadePool = null;
        Textures.dustSprite = null;
        Textures.pulseSprite = null;
        // Slots 0 to 2 mirror the cell regions with indices 1 to 3 that loadInGame stores at i -
        // 1.
        for (int i = 1; i <= 3; i++)
            Textures.iconSprites[i - 1] = null;
        Textures.crackSprite = null;
        Textures.ringPool = null;
        Textures.shardSprite = null;
        Textures.bumpPool = null;
        for (int i = 0; i < 3; i++)
            Textures.animations[i] = null;
        Textures.ringSprite = null;
        Textures.dustPool = null;

        Overlay.sharedTexture = null;

        BoardEffects.clearPools();
        BoardEffects.wipeSkin = null;
        BoardEffects.leftSkin = null;
        BoardEffects.rightSkin = null;
        BoardEffects.topSkin = null;
        RewardPresenter.instance = null;
        GameBoard.instance = null;

        // The provider is disposed before its reference is dropped. The null check covers a
        // release when no level was ever loaded.
        if (GameHelper.levelProvider != null) {
            GameHelper.levelProvider.dispose();
        }
        GameHelper.levelProvider = null;
        App.instance.backgroundHolder.clear();

        // Runs only after every reference above has been dropped, so the released textures and
        // animations are no longer reachable when the collection runs.
        App.runGc();
    }

    /** Leaving the home screen for a level: the meta assets go (clearMeta). */
    public static void clear() {
        clearMeta();
    }

    /** Entering a level from the home screen: the in-game assets load (loadInGame). */
    public static void reset() {
        loadInGame();
    }

    public static void clearMeta() {
        // As in clearInGame, the flag is cleared before any meta asset is unloaded.
        metaLoaded = false;

        for (String name : AtlasLoader.emptyNames)
            App.instance.assetStore.unload(name);
        for (String name : AtlasLoader.bonusAtlasNames)
            App.instance.assetStore.unload(name);

        AtlasLoader.disposeGroup("meta");

        // The managers are reset only if GameHelper.init has run. Clearing initialized lets the
        // next loadMeta initialise them again.
        if (GameHelper.initialized) {
            GameHelper.initialized = false;
            GameHelper.bonusManager = null;
            GameHelper.lifeManager = null;
            GameHelper.moveManager = null;
        }

        CachedLabel.evict("world_info_text");

        // The bonus lists are emptied and initialized is set to false so that
        // BonusConfig.initItems on the next loadMeta starts from an empty state.
        BonusConfig.items.clear();
        BonusConfig.extraItems.clear();
        BonusConfig.chestSkeleton = null;
        BonusConfig.redChestSkeleton = null;
        BonusConfig.initialized = false;
        MainScreen.clear();
        App.runGc();
    }

    public static void loadInGame() {

        // Every named atlas is fetched here, before any region lookup below, so the lookups find
        // them loaded. clearInGame unloads these same lists.
        for (String book : AtlasLoader.bookNames)
            App.getAtlas(book);
        for (String atlas : AtlasLoader.atlasNames)
            App.getAtlasByName(atlas);

        AtlasLoader.loadFontGroup("in_game");

        // Most regions below come from these two atlases, so they must be assigned before any
        // animation or pool is built.
        inGameAtlas = App.getAtlasByName("in_game_atlas");
        inGameEffects = App.getAtlas("in_game_effects");

        // Animation frame durations are in seconds per frame. For example, cracker_fx with 10
        // regions at 0.1 would loop once per second.
        Animation.PlayMode loop = Animation.PlayMode.LOOP;
        Animation smokeFrames = new Animation<>(0.1f, inGameAtlas.findRegions("cracker_fx"));
        smokeFrames.setPlayMode(loop);
        EffectHelper.smokeFrames = smokeFrames;
        Animation fireFrames = new Animation<>(0.06f, inGameAtlas.findRegions("flame_fx"));
        fireFrames.setPlayMode(loop);
        EffectHelper.fireFrames = fireFrames;
        Animation sparkFrames = new Animation<>(0.08f, inGameAtlas.findRegions("lightning_fx"));
        sparkFrames.setPlayMode(loop);
        EffectHelper.sparkFrames = sparkFrames;

        new Animation<>(0.08f, inGameAtlas.findRegions("object1_fx")).setPlayMode(loop);
        new Animation<>(0.08f, inGameAtlas.findRegions("object2_fx")).setPlayMode(loop);
        // At 0.008 seconds per frame, 10 regions would play in 0.08 seconds.
        EffectHelper.emberFrames = new Animation<>(0.008f, inGameAtlas.findRegions("shell_transform"));
        EffectHelper.dustFrames = new Animation<>(0.033f, inGameAtlas.findRegions("bubble_explode"));
        EffectHelper.puffRegion = inGameAtlas.findRegion("fall_position");
        EffectHelper.tinyRegion = inGameAtlas.findRegion("hinter");
        EffectHelper.dotRegion = inGameAtlas.findRegion("selector");

        EffectPools.atlas = inGameAtlas;
        // Fills one fragment region array per index from 0 to gridColumns - 2 (for example
        // "fragment_0", "fragment_1" and so on). clearInGame nulls the same range.
        for (int i = 0; i < GameConfig.gridColumns - 1; i++) {
            EffectPools.sparkPoolsBySize[i] = EffectPools.atlas.findRegions("fragment_" + i);
            EffectPools.smokePoolsBySize[i] = EffectPools.atlas.findRegions("affected_colorful_frag_" + i);
        }
        EffectPools.sparkPool = EffectPools.atlas.findRegions("hyper_fragment");
        EffectPools.smokePool = EffectPools.atlas.findRegions("affected_fragment");
        EffectPools.dustPool = EffectPools.atlas.findRegions("shield_fragment");
        EffectPools.flashPool = EffectPools.atlas.findRegions("affected_x2");
        EffectPools.glowPool = EffectPools.atlas.findRegions("affected_double_frag");
        EffectPools.ringPool = EffectPools.atlas.findRegions("barrels_cont_frag");

        // Match sizes 3 to 5 are stored at slots 0 to 2; for example, effect_match_4 goes to
        // Assets.textures[1].
        for (int i = 3; i <= 5; i++) {
            Animation anim = new Animation<>(0.05f, App.getAtlas("in_game_matches").findRegions("effect_match_" + i));
            Assets.textures[i - 3] = anim;
        }

        BoardEffects.cachedAsset = new Animation<>(0.04f, inGameEffects.findRegions("explosion"));

        app.powerup.Assets.hammerAnimation = new Animation<>(0.02f, App.getAtlasByName("hammer_anim_atlas").findRegions("hammer_anim"));

        app.powerup.Assets.arrowAnimation = new Animation<>(0.02f, App.getAtlasByName("powerup_anim_atlas").findRegions("arrow"));

        app.powerup.Assets.explosionFrames = App.getAtlasByName("powerup_anim_atlas").findRegions("arrow_frag");

        app.powerup.Assets.rocketTexture = App.getAtlasByName("powerup_anim_atlas").findRegion("rocket");

        app.powerup.Assets.scale = AtlasLoader.getScale();

        BoardEffects.cachedAssetB = new Animation<>(0.022f, inGameEffects.findRegions("effect_flame"));
        BoardEffects.sharedAsset = new Animation<>(0.05f, inGameEffects.findRegions("effect_flamex"));
        // findRegion with an index picks the region of that name and that index, so index 0 and
        // index 1 give two different images.
        BoardEffects.smallSkin = inGameEffects.findRegion("hyper_particle", 0);
        BoardEffects.largeSkin = inGameEffects.findRegion("hyper_particle", 1);

        EffectHelper.smokeAsset = new Animation<>(0.022f, inGameEffects.findRegions("effect_lightning"));
        EffectHelper.fireAsset = new Animation<>(0.04f, inGameEffects.findRegions("effect_lightningx"));

        GameHelper.textureLoader = inGameAtlas.findRegion("wall_v");
        GameHelper.assetLoader = inGameAtlas.findRegion("wall_h");

        // The region name is the base name with the resolution suffix appended.
        // TextureAtlas.findRegion returns null when no region matches, so a missing suffixed name
        // leaves the field null.
        Textures.bombSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_box").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.starSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_box2").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.flashSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_box3").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.glowSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_chest").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.sparkSprite = inGameAtlas.findRegion("cell_rectangle");

        Textures.sprites[0] = inGameAtlas.findRegion(Utils.createBuilderFrom("under_object1").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.sprites[1] = inGameAtlas.findRegion(Utils.createBuilderFrom("under_object2").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.sprites[2] = inGameAtlas.findRegion(Utils.createBuilderFrom("under_object3").append(AtlasLoader.getResolutionSuffix()).toString());

        for (int i = 0; i < GameConfig.gridColumns - 1; i++) {
            // Each slot takes the same suffixed base name but a different region index, paired
            // with its own fragment array "prop_colored_box_frag_" + i.
            Textures.tileRegions[i] = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_colored_box").append(AtlasLoader.getResolutionSuffix()).toString(), i);
            Textures.pools[i] = inGameAtlas.findRegions("prop_colored_box_frag_" + i);
        }

        Textures.shockwavePool = inGameAtlas.findRegions("prop_box_fragment");
        Textures.fadePool = inGameAtlas.findRegions("prop_chest_fragment");
        inGameAtlas.findRegion(AtlasLoader.getSuffixedName("collector_front"));
        Textures.dustSprite = inGameAtlas.findRegion(AtlasLoader.getSuffixedName("collector_back"));
        Textures.pulseSprite = inGameAtlas.findRegion("collected_x10");

        // Regions with indices 1 to 3 land in slots 0 to 2.
        for (int i = 1; i <= 3; i++)
            Textures.iconSprites[i - 1] = inGameAtlas.findRegion(Utils.createBuilderFrom("cell").append(AtlasLoader.getResolutionSuffix()).toString(), i);

        Textures.crackSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_chain").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.ringPool = inGameAtlas.findRegions("prop_chain_fragment");
        Textures.shardSprite = inGameAtlas.findRegion(AtlasLoader.getSuffixedName("prop_metal_bars"));
        Textures.bumpPool = inGameAtlas.findRegions("prop_metal_bars_fragment");

        for (int i = 0; i < 3; i++)
            Textures.animations[i] = new Animation<>(0.03f, inGameAtlas.findRegions("flip_" + i));

        Textures.ringSprite = inGameAtlas.findRegion(Utils.createBuilderFrom("prop_ice").append(AtlasLoader.getResolutionSuffix()).toString());
        Textures.dustPool = inGameAtlas.findRegions("prop_ice_fragment");

        Overlay.sharedTexture = inGameAtlas.findRegion("outer_circle");

        // clearInGame never resets effectsLoaded, so this block runs once per process. The grid
        // offsets, shadow region, interpolations and pools it creates survive between levels.
        if (!BoardEffects.effectsLoaded) {
            final float r = GameConfig.R;
            // The six offsets are multiples of GameConfig.R; with R = 10 the first is (0, -50) and
            // the last is (0, 10).
            BoardEffects.gridNodes = new Vector2[]{
                    new Vector2(0, -5 * r), new Vector2(0, 0),
                    new Vector2(0, 1.5f * r), new Vector2(0, 2.5f * r),
                    new Vector2(0, 2f * r), new Vector2(0f, r)};

            BoardEffects.cachedSkin = App.getAtlas("particles").findRegion("shadow");


            BoardEffects.cachedPanelA = new Interpolation.SwingOut(0.8f);
            BoardEffects.cachedPanelB = new EaseInOutInterpolation(0.8f, 0.1f);

            // Pools.get registers the pools for these two actor types ahead of use, with at most t
            // free objects each; for example, 9 rows and a size of 9 give a cap of 81.
            int t = GameConfig.gridRows * GameConfig.gridSize;
            Pools.get(FadeOverlay.class, t);
            Pools.get(ResultPanel.class, t);

            BoardEffects.effectsLoaded = true;
        }

        // These four regions are looked up again on every load, and clearInGame nulls them.
        BoardEffects.wipeSkin = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("barrels_cont"));
        BoardEffects.leftSkin = GameSession.inGameAtlas.findRegion(AtlasLoader.getSuffixedName("barrel"));
        BoardEffects.rightSkin = GameSession.inGameAtlas.findRegion("barrel_x10");
        BoardEffects.topSkin = GameSession.inGameAtlas.findRegion("barrel_shadow");

        BoardEffects.markerSkin = App.findRegion("in_game_books", AtlasLoader.getSuffixedName("books_shelf"));
        // Book regions with indices 0 to 4 are loaded. frameAssets is sized from
        // frameSkins.length, so both arrays stay aligned index for index with the "book_fall_" + i
        // animations.
        BoardEffects.frameSkins = new TextureRegion[5];
        for (int i = 0; i < BoardEffects.frameSkins.length; i++)
            BoardEffects.frameSkins[i] = App.instance.assetStore.getAtlas("in_game_books").findRegion(AtlasLoader.getSuffixedName("book"), i);

        BoardEffects.frameAssets = new Animation[BoardEffects.frameSkins.length];
        for (int i = 0; i < BoardEffects.frameSkins.length; i++)
            BoardEffects.frameAssets[i] = new Animation<TextureRegion>(0.03f, App.instance.assetStore.getAtlas("in_game_books").findRegions("book_fall_" + i));

        // The particle template is read from particles/books.p with its images taken from the
        // "particles" atlas. Passing false stops emitters from resetting the blend function after
        // they draw. The pool starts at 64 copies and holds at most 1024.
        ParticleEffect pool = new ParticleEffect();
        AssetManager assets = ((AndroidApplication) Gdx.app).getAssets();
        FileHandle loader = Gdx.files.getFileHandle("particles/books.p", Files.FileType.Internal);
        pool.load(loader, App.getAtlas("particles"), null);
        pool.setEmittersCleanUpBlendFunction(false);
        BoardEffects.effectRegistry = new ParticleEffectPool(pool, 64, 1024);
        BoardEffects.effectPool = App.getAtlas("in_game_books").findRegions("books_shelf_frags");

        // The preload is queued on the single-thread executor, so it runs after any music job
        // already waiting.
        EffectManager.executor.submit(new PreloadMusicTask(new int[]{17, 18}));

        // An existing provider is reset and reused, and a new GamePanels is built only when none
        // exists.
        if (GameHelper.levelProvider != null)
            GameHelper.levelProvider.reset();
        else
            GameHelper.levelProvider = new GamePanels();

        GameBoard.getInstance();

        // The previous presenter is hidden before being replaced, so its content does not stay on
        // screen.
        if (RewardPresenter.instance != null) {
            RewardPresenter.instance.hideAll();
        }
        RewardPresenter.instance = new RewardPresenter();

        App.getWorldBackground(false);

        // Set only after every step above has completed.
        inGameLoaded = true;
    }

    public static void loadMeta() {
        // These are the same lists that clearMeta unloads, fetched before the fonts and bonus
        // items that depend on them.
        for (String name : AtlasLoader.emptyNames)
            App.getAtlas(name);
        for (String name : AtlasLoader.bonusAtlasNames)
            App.getAtlasByName(name);

        AtlasLoader.loadFontGroup("meta");

        // BONUS ITEMS
        BonusConfig.initItems();
        GameHelper.init();
        // Because the executor is single-threaded, the rotator queued next runs only after this
        // preload has finished.
        EffectManager.executor.submit(new PreloadMusicTask(new int[]{16}));
        EffectManager.runOnExecutor();
        // A new screen is built only when MainScreen.instance is null. Its batch is set before
        // init runs.
        if (MainScreen.instance == null) {
            MainScreen screen = new MainScreen();
            screen.setBatch(App.instance.assetManager);
            screen.init();
        }
        metaLoaded = true;
    }
}

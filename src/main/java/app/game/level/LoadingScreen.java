package app.game.level;

import android.opengl.GLES20;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.IntMap;

import app.game.core.App;
import app.game.core.AtlasLoader;
import app.game.core.ChestSaveData;
import app.game.core.CrownRushManager;
import app.game.core.GameConfig;
import app.game.core.GameSaveData;
import app.game.core.LivesManager;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.StepPriorityComparator;
import app.game.state.AssetLoader;
import app.game.state.EffectManager;
import app.game.state.GameSession;
import app.game.state.SoundEffects;
import app.popup.reward.PopupManager;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;
import app.world.level.LevelState;
import app.board.view.BoardOutlineRenderer;
import app.effects3.CachedLabel;

import java.util.HashMap;
import java.util.PriorityQueue;

/**
 * Initial loading screen that also performs all startup initialization:
 * texture/sound loading, particle effect setup, the first-play date,
 * and navigation to the appropriate first screen.
 */
public class LoadingScreen extends BaseScreen {

    public boolean initialized;
    public float logoHeight;
    public float logoWidth;
    public Texture logoTexture;
    public float logoY;
    public float logoX;

    /**
     * With a 480x800 stage the logo sits at x = (480 - 480) / 2 = 0 and y = (800 - 480) / 2 = 160.
     */
    public LoadingScreen() {
        // Logo is a fixed 480x480
        this.logoWidth = 480;
        this.logoHeight = 480;

        // Center the logo horizontally and vertically
        this.logoX = (480 - logoWidth) / 2;
        this.logoY = (800 - logoHeight) / 2;

        // Flag that remains false until the first heavy-load render frame
        this.initialized = false;
    }

    /**
     * Creates the logo image actor and adds it to the stage.
     */
    @Override
    public void init() {
        // Load the main logo texture from assets
        this.logoTexture = App.loadTexture("logo.png");

        // Enable linear filtering for smooth scaling of the logo
        this.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Create the logo image and position it at center
        Actor backgroundImage = new Image(logoTexture);
        backgroundImage.setBounds(logoX, logoY, logoWidth, logoHeight);

        // Add the logo to the stage's root group
        stage.getRoot().addActor(backgroundImage);
    }

    /**
     * Back is still consumed by BackKeyListener, so pressing it during loading does nothing.
     */
    @Override
    public void onBackPressed() {
        // no-op: disable back navigation on the loading screen
    }

    /**
     * On the very first frame (initialized == false), performs the full
     * heavy startup: loads assets, registers sounds/effects, creates
     * particle effect pools, border textures, and checks player state
     * to decide which screen to show next.
     */
    @Override
    public void render(float f) {
        // --- Standard screen clear (white background) ---
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(16640);

        // Update and draw the stage (logo + any popups)
        stage.act(f);
        // The stage is drawn before the one-time block, so the logo is already queued for the
        // frame that performs the blocking load.
        stage.draw();

        // --- One-time heavy initialization on first render ---
        if (!initialized) {
            // The flag is set before any loading starts, so the block never runs a second time,
            // even if a step below throws.
            initialized = true;

            // Initialize the async game-step scheduler with priority ordering
            GameTaskScheduler.taskQueue = new PriorityQueue<>(24, StepPriorityComparator.INSTANCE);
            // The scheduler's fields mirror the player's level, crown count and star count at
            // startup. StarChestItem keeps bestScore in step with later star changes.
            GameTaskScheduler.currentLevel = App.getCurrentPlayer().getCumulativeLevel();
            GameTaskScheduler.pendingCoins = 0;
            GameTaskScheduler.rushScoreMark = CrownRushManager.getInstance().getCrownCount();
            GameTaskScheduler.bestScore = ChestSaveData.getInstance().getStarCount();
            GameTaskScheduler.pendingCounts = new HashMap<>();
            GameTaskScheduler.syncer = new LivesManager.LivesSnapshot();

            // Load common assets
            AtlasLoader.loadCommonAssets();

            // --- Register sound file paths in the SoundEffects registry ---
            IntMap<String> paths = SoundEffects.soundPaths;
            // A sound id is the key and a file name under sounds/ is the value. Several ids may
            // share one file, such as 16/17 and 22 to 25.
            paths.put(16, "button1.mp3");
            paths.put(17, "button1.mp3");
            paths.put(18, "locked.mp3");
            paths.put(21, "stars_appear.ogg");
            paths.put(22, "bonus.mp3");
            paths.put(23, "bonus.mp3");
            paths.put(24, "bonus.mp3");
            paths.put(25, "bonus.mp3");
            paths.put(34, "level_up.ogg");
            paths.put(35, "level_complete.ogg");
            paths.put(36, "new_world.ogg");
            paths.put(40, "shuffle.ogg");
            paths.put(42, "flip.ogg");
            paths.put(45, "object_fell.ogg");
            paths.put(48, "match_3.mp3");
            paths.put(49, "match_more.ogg");
            paths.put(52, "add_hyper.ogg");
            paths.put(53, "effect_lightning.ogg");
            paths.put(54, "effect_flame.mp3");
            paths.put(55, "effect_hyper.ogg");
            paths.put(56, "effect_cracker.ogg");
            paths.put(58, "wrong_move.mp3");
            paths.put(59, "purchase.ogg");
            paths.put(60, "coin.ogg");
            paths.put(69, "barrel_break.mp3");
            paths.put(70, "barrels_cont_break.mp3");
            paths.put(71, "book_fall.mp3");
            paths.put(72, "chain_break.ogg");
            paths.put(73, "ice_break.mp3");
            paths.put(74, "ice_freeze.mp3");
            paths.put(75, "box_break.ogg");
            paths.put(76, "chest_break.ogg");
            paths.put(77, "affected_break.ogg");
            paths.put(78, "hammer_hit.ogg");
            paths.put(79, "arrow_shoot.ogg");
            paths.put(80, "rocket.ogg");
            paths.put(81, "collect_object.ogg");
            paths.put(82, "collect_diamond.ogg");
            paths.put(83, "shell_open.ogg");
            paths.put(84, "shell_broke.ogg");
            paths.put(85, "under_jewel.ogg");
            paths.put(86, "wood_shield.ogg");
            paths.put(87, "coral_transfer.ogg");
            paths.put(88, "coral_collect.ogg");
            paths.put(90, "fireworks.ogg");
            paths.put(91, "bonus_chest_card.ogg");
            paths.put(92, "bonus_chest_open.ogg");
            paths.put(93, "daily_bonus.ogg");
            paths.put(97, "power_up_give_1.ogg");
            paths.put(98, "power_up_give_2.ogg");
            paths.put(99, "power_up_give_3.ogg");
            paths.put(100, "star_achieved_1.ogg");
            paths.put(101, "star_achieved_2.ogg");
            paths.put(102, "star_achieved_3.ogg");

            // Create the loaded-sound map (capacity 103)
            SoundEffects.sounds = new IntMap<>(103, 0.8f);

            // Load each registered sound through the asset manager
            IntMap.Entries iterator = paths.entries();
            while (true) {
                boolean hasNext = iterator.hasNext();

                // Stop after the last registered sound path
                if (hasNext == false) {
                    break;
                }

                IntMap.Entry entry = (IntMap.Entry) iterator.next();

                // Each iteration: fetch key (sound id) and value (file path)
                IntMap<Sound> loadedSounds = SoundEffects.sounds;
                int soundId = entry.key;
                AssetLoader loader = App.instance.assetStore;
                String fileName = (String) entry.value;
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append("sounds/");
                pathBuilder.append(fileName);
                String soundPath = pathBuilder.toString();
                Sound sound = null;
                if (soundPath != null) {
                    // Load synchronously if not already in the asset manager
                    if (loader.manager.isLoaded(soundPath, Sound.class) == false) {
                        // A file already in the asset manager is not queued again, so ids that
                        // share a file get the same loaded sound.
                        loader.manager.load(soundPath, Sound.class);
                        loader.manager.finishLoading();
                    }
                    sound = loader.manager.get(soundPath, Sound.class);
                }
                // Every registered id gets an entry in the loaded-sound map.
                loadedSounds.put(soundId, sound);

            }

            // Register music track names and per-track values
            IntMap<String> musicTracks = EffectManager.stringCache;
            musicTracks.put(16, "main_menu");
            musicTracks.put(17, "gameplay_fast");
            musicTracks.put(18, "gameplay_calm");
            // These floats use the same keys 16 to 18 as the track names above, pairing one value
            // with each track.
            EffectManager.floatCache.put(16, 0.05f);
            EffectManager.floatCache.put(17, 0.08f);
            EffectManager.floatCache.put(18, 0.1f);

            // Create the label cache once
            if (CachedLabel.cacheReady == false) {
                // The cacheReady guard keeps existing labels if loading runs again in the same
                // process.
                CachedLabel.labelsByKey = new HashMap<>();
                CachedLabel.cacheReady = true;
            }

            // Clean up old particle effect pools if they exist
            if (EffectHelper.needsReset) {
                EffectHelper.clearPools();
            }
            // The flag is set only after the pools are rebuilt, so the first run skips clearPools()
            // and every later run clears the old pools first.
            EffectHelper.needsReset = true;

            // --- Create particle effect object pools (initial size, max size) ---
            // Rocket (1, 2)
            TextureAtlas particleAtlas = App.getAtlas("particles");
            ParticleEffect effect = new ParticleEffect();
            AndroidFiles files = (AndroidFiles) Gdx.files;
            // Each pool gets its own newly constructed effect loaded from the particles atlas. The
            // two numbers per section are the pool's initial and maximum size.
            effect.load(files.getFileHandle("particles/rocket.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.sparkPool = new ParticleEffectPool(effect, 1, 2);

            // Affected v2 (64, 64)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/affected_v2.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.emberPool = new ParticleEffectPool(effect, 64, 64);

            // Affected v1 (64, 64)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/affected_v1.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.dustPool = new ParticleEffectPool(effect, 64, 64);

            // Bubbles (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/bubbles.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.debrisPool = new ParticleEffectPool(effect, 64, 1024);

            // Sparkle (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/sparkle.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.flamePool = new ParticleEffectPool(effect, 64, 1024);

            // Stars explosion (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/stars_explosion.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.steamPool = new ParticleEffectPool(effect, 64, 1024);

            // Chest open (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/chest_open.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.glowPool = new ParticleEffectPool(effect, 64, 1024);

            // Card pop stars (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/card_pop_stars.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.tracerPool = new ParticleEffectPool(effect, 64, 1024);

            // Barrel (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/barrel.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.ashPool = new ParticleEffectPool(effect, 64, 1024);

            // Barrels container (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/barrels_cont.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.cinderPool = new ParticleEffectPool(effect, 64, 1024);

            // Coral transition (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/coral_transition3.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.ringPool = new ParticleEffectPool(effect, 64, 1024);

            // Coral collect (64, 1024)
            effect = new ParticleEffect();
            files = (AndroidFiles) Gdx.files;
            effect.load(files.getFileHandle("particles/coral_collect.p", FileType.Internal), particleAtlas, null);
            effect.setEmittersCleanUpBlendFunction(false);
            EffectHelper.bubblePool = new ParticleEffectPool(effect, 64, 1024);

            // --- Load border regions from the border atlas ---
            TextureAtlas borderAtlas = App.getAtlas("border");

            // Straight edges plus inner (in) and outer (out) corner regions
            BoardEffects.flashSkin = (borderAtlas.findRegion("horizontal"));
            // Corner names combine a side pair (lb, lt, rb, rt) with in or out. They are stored in
            // BoardEffects fields whose names differ from the region names.
            BoardEffects.pulseSkin = (borderAtlas.findRegion("vertical"));
            BoardEffects.glowSkin = (borderAtlas.findRegion("lb_in"));
            BoardEffects.sparkSkin = (borderAtlas.findRegion("lb_out"));
            BoardEffects.coinSkin = (borderAtlas.findRegion("lt_in"));
            BoardEffects.starSkin = (borderAtlas.findRegion("lt_out"));
            BoardEffects.ringSkin = (borderAtlas.findRegion("rb_in"));
            BoardEffects.trailSkin = (borderAtlas.findRegion("rb_out"));
            BoardEffects.bounceSkin = (borderAtlas.findRegion("rt_in"));
            BoardEffects.dropSkin = (borderAtlas.findRegion("rt_out"));

            // Dispose and reinitialize the board outline renderer
            if (BoardOutlineRenderer.ready) {
                // Tear down the previous renderer
                BoardOutlineRenderer.dispose();
            }
            // This runs only when ready is false at this point, so a renderer left ready by
            // dispose() would not be rebuilt.
            if (!BoardOutlineRenderer.ready) {
                // Calculate the required texture size for the off-screen framebuffer
                float baseSize = BoardOutlineRenderer.baseSize;
                float edge = BoardOutlineRenderer.edgeWidth;
                float outerSize = edge * 2.0f + baseSize;
                float corner = BoardOutlineRenderer.cornerSize;
                // The square framebuffer holds the base area plus an edge and a corner margin on
                // each side. For example, base 100, edge 10 and corner 5 give 5*2 + (10*2 + 100) =
                // 130.
                int fboSize = (int) (corner * 2.0f + outerSize);
                BoardOutlineRenderer.buffer = new FrameBuffer(Pixmap.Format.RGBA8888, fboSize, fboSize, false);
                BoardOutlineRenderer.region = new TextureRegion();
                Matrix4 matrix = (BoardOutlineRenderer.projection = new Matrix4());
                // The projection starts at -(edge + corner), so drawing at (0,0) lands inside the
                // margin rather than at the framebuffer's corner.
                float offset = -BoardOutlineRenderer.edgeWidth - BoardOutlineRenderer.cornerSize;
                matrix.setToOrtho2D(offset, offset, (float) fboSize, (float) fboSize);
                BoardOutlineRenderer.ready = true;
            }

            // --- Check player profile and navigate ---
            GameSaveData player = App.getCurrentPlayer();
            Preferences prefs = player.dataStore;

            // Store the first-play date if it hasn't been set yet
            AndroidPreferences prefStore = (AndroidPreferences) prefs;
            // The date is written only when the key is missing, so later launches keep the
            // earliest timestamp.
            if (prefStore.contains("first.play.date") == false) {
                // First time ever playing: store the current timestamp
                long now = System.currentTimeMillis();
                prefStore.putLong("first.play.date", now);
                prefStore.flush();
            }

            // Route to the appropriate screen based on game progress
            if (App.getCurrentPlayer().getCumulativeLevel() <= GameConfig.introLevelLimit) {
                // Early levels: prepare the level, then show the agreement or the tutorial
                App.getCurrentPlayer().setCurrentLevel(App.getCurrentPlayer().getCumulativeLevel());
                String level = App.getCurrentPlayer().currentWorld.name;
                int levelIndex = App.getCurrentPlayer().levelInWorld;
                LevelState.loadLevel(level, levelIndex);
                GameSession.loadInGame();
                System.gc();
                System.runFinalization();
                EffectManager.runOnExecutor();
                // A stored age of -1 means no age has been recorded yet.
                if (App.getCurrentPlayer().loadUserAge() == -1) {
                    // User age not yet set - show the agreement dialog first
                    PopupManager.attachTo(getStage().getRoot());
                    // The popup manager must be attached to this stage's root before the push, or
                    // the agreement popup has nowhere to appear.
                    PopupManager.getInstance().pushPopup(new AgreementScreen(this));
                } else {
                    // Otherwise go directly to the main tutorial
                    LevelScreen target = new MainTutorialScreen();
                    target.prepare();
                    App.runGc();
                    // This is the same switch sequence as AgreementScreen.close().
                    Game game = App.instance;
                    Screen current = game.getScreen();
                    if (current != null) {
                        // Dispose the screen being replaced
                        current.dispose();
                    }
                    game.setScreen(target);
                }
            } else {
                // Normal gameplay: skip setup and go to the main menu
                GameSession.loadMeta();
                System.gc();
                System.runFinalization();
                // checkReset() runs after the metadata load and before the main menu is shown.
                CrownRushManager.getInstance().checkReset();
                MainScreen.showSelf();
            }

            // Set cumulative level and reload state regardless of branch taken
            App.getCurrentPlayer().setCurrentLevel(App.getCurrentPlayer().getCumulativeLevel());
            // This runs after either branch, including after the main menu is shown, so the
            // current level is always set from the cumulative level.
            String worldName = App.getCurrentPlayer().currentWorld.name;
            int worldLevel = App.getCurrentPlayer().levelInWorld;
            LevelState.loadLevel(worldName, worldLevel);

            return;
        }
    }
}

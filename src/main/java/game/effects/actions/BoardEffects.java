/*
 * Turns board events into on-screen effects: pooled reveal and trail sweeps, particle bursts, a
 * clock image, a push tween and the flight of a collected gem to its HUD target, most with a
 * sound. Grid coordinates go through TileGrid tile centres into the coordinate-based methods,
 * which obtain a pooled effect, fill in its geometry and hand it to GameScreen. The per-kind
 * handlers each run only for their own gem kind and move the gem to a later phase. Everything is
 * static, so the skins, pools and cached values are shared state that releasePools partly clears.
 * The remaining predicates classify tile states and flag masks, and several short wrappers expose
 * the same logic under other names.
 */
package game.effects.actions;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.config.ScreenMetrics;
import app.effects3.PooledEffectGroup;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.state.SoundEffects;
import app.effects.GameBoard;
import app.effects.action.RemoveActorAction;
import app.board.view.PuzzleTile;
import app.board.view.Tile;
import app.board.view.TileGrid;
import app.effects2.AnimationEffect;
import app.effects2.EffectGroup;
import app.effects2.SpreadAction;
import app.ui.labels.ImagePanel;
import app.ui.labels.LegacyPanel;
import d.e.a.a.e1.particle.ParticleState;
import app.ui.actions.move.ActorPushAction;
import effects.render.EffectHelper;
import effects.render.Trail;
import reveal.RevealEffect;
import app.ui.actors.BuildMaxTweenCallable;
import app.ui.actors.BuildTweenCallable;
import app.ui.actors.FadeOverlay;
import app.ui.actors.PlaySoundTask;
import app.ui.actors.ResultPanel;
import app.ui.actors.RunIfActiveTask;
import app.ui.actors.SubmitQueueTask;
import app.gem.effects.Gem;
import app.gem.effects.component.ActorData;
import gem.effects.DirectionalEffect;
import gem.effects.FusionEffect;
import app.world.level.LevelState;
import app.board.GameMode;
import app.board.GoalKind;
import app.state.GameStats;
import app.board2.GameHelper;
import app.game.level.GameScreen;
import d.e.a.a.actor.ActorGroup;
import app.game.hud.GoalPanel;

import java.util.HashSet;
import java.util.List;

/**
 * Static-only holder; its fields are filled from outside and read by the methods below.
 */
public class BoardEffects {

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    // Core skins / resources
    public static Animation sharedAsset;
    public static TextureRegion smallSkin;

    public static TextureRegion largeSkin;
    public static TextureRegion flashSkin;
    public static TextureRegion pulseSkin;
    public static TextureRegion glowSkin;
    public static TextureRegion sparkSkin;
    public static TextureRegion coinSkin;
    public static TextureRegion starSkin;
    public static TextureRegion ringSkin;
    public static TextureRegion trailSkin;
    public static TextureRegion bounceSkin;
    public static TextureRegion dropSkin;
    public static TextureRegion wipeSkin;
    public static TextureRegion leftSkin;
    public static TextureRegion rightSkin;
    public static TextureRegion topSkin;

    public static ParticleEffectPool effectRegistry;
    public static Array<? extends TextureRegion> effectPool;
    public static TextureRegion markerSkin;

    public static TextureRegion[] frameSkins;
    public static Animation<TextureRegion>[] frameAssets;

    public static Vector2[] gridNodes;

    public static TextureRegion cachedSkin;
    /**
     * Guards releasePools: teardown does work only while this is true and then clears it, so a
     * second call returns at once.
     */
    public static boolean effectsLoaded;
    public static Interpolation cachedPanelA;
    public static Interpolation cachedPanelB;

    /**
     * Animation played at the gem's centre by showPopEffect.
     */
    public static Animation cachedAsset;
    public static Animation cachedAssetB;

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    public static void showEffectAt(float x, float y,
                                             boolean right, boolean bottom,
                                             boolean top, boolean left) {
        // Pooled objects may come back from an earlier use, so every geometry field is rewritten
        // before the effect is queued.
        RevealEffect fx = Pools.get(RevealEffect.class, 100).obtain();
        if (fx.posX != x) fx.posX = x;
        if (fx.posY != y) fx.posY = y;
        // The upper panel's bottom edge and the bottom panel's top edge bound the area the sweep
        // may cover.
        ActorGroup hudRoot = GameHelper.levelProvider;
        float uiTop    = hudRoot.children.get("UPPER_PANEL").getY();
        float uiBottom = hudRoot.children.get("BOTTOM_PANEL").getTop();
        // Distances from the board to the panels above and below it
        float gridTop    = uiTop - GameBoard.getInstance().getY();
        float gridBottom = GameBoard.getInstance().getY() - uiBottom;
        // The horizontal distances are measured from the board and screen offset, not from the
        // panels.
        fx.rightAmount  = Math.round(GameBoard.getInstance().getX() + (ScreenMetrics.getOffsetX() + x));
        // With designWidth 400, boardHalf is 40; with offset 0 and x 100, bottomAmount = round(400
        // - 100 + 40) = 340.
        float boardHalf = (480 - GameConfig.designWidth) / 2.0F;
        float safeOff = ScreenMetrics.getOffsetX() + boardHalf;
        fx.bottomAmount = Math.round(GameConfig.designWidth - x + safeOff);
        // Vertical reach is measured from y to each panel edge, e.g. gridTop 600 and y 150 give
        // topAmount 450.
        fx.topAmount    = Math.round(gridTop - y);
        fx.leftAmount   = Math.round(y + gridBottom);
        fx.hasRight  = right;
        fx.hasBottom = bottom;
        fx.hasTop    = top;
        fx.hasLeft   = left;
        fx.elapsed   = 0.0F;
        GameScreen.instance.addBottomEffect(fx);
    }

    /**
     * Only kind 19 reacts; the gem is moved to phase 20 and settled before an ember particle is
     * added at its centre to the board's effect list.
     */
    public static void handleState19(Gem gem) {
        if (gem.kind != 19) return;
        gem.setPhase(20);
        if (!gem.isSettled()) gem.setSettled(true);
        EffectGroup board = GameBoard.getInstance().effects;
        float cx = gem.centerX();
        float cy = gem.centerY();
        ParticleEffect particle = (PooledEffect) EffectHelper.emberPool.obtain();
        particle.reset(true);
        particle.setPosition(cx, cy);
        ((Array) board.effects).add(particle);
    }

    public static void runCollectSequence(List<? extends Actor> tiles,
                                                   Gem gem) {
        // The Arcade check is repeated by isSpecial, which is true exactly when this method goes
        // past its two guards.
        if (GameApp.sharedState.mode != GameMode.Arcade) return;
        if (!isMultipleCollect(gem)) return;
        gem.resetState();
        gem.prepareForAction();
        // Taken at once, as a cleared gem is: out of later matches, and freed once the flight
        // gives its holds back.
        gem.setRemoving(true);
        // The final scale is spawnRate times the target's parent X scale, e.g. 0.5 × 0.8 = 0.4, so
        // the gem lands at the icon's displayed size.
        float dest = GameConfig.spawnRate;
        Actor ghost = getTargetActor(gem);
        float xScl = ghost.getParent().getScaleX();
        dest *= xScl;
        xScl = dest;
        Action[] actions = new Action[8];
        // The steps run in order: refresh, pop to 1.2 over 0.15 s, the active check, the flight
        // tween, a shrink to the target scale, sound, queue submission, and the completion
        // callback.
        actions[0] = Actions.run(() -> gem.refresh());
        actions[1] = Actions.scaleTo(1.2F, 1.2F, 0.15F, Interpolation.pow3Out);
        actions[2] = Actions.run(new RunIfActiveTask(gem));
        // A non-null tile list selects the multi-target tween built from the tiles; otherwise the
        // single-gem tween is used.
        boolean multiTarget = (tiles != null);
        BuildMaxTweenCallable maxSeq = new BuildMaxTweenCallable(tiles, gem);
        BuildTweenCallable seq = new BuildTweenCallable(gem);
        try {
            actions[3] = (Action) (multiTarget ? maxSeq.call() : seq.call());
        } catch (Exception ignored) {}
        actions[4] = Actions.scaleTo(xScl, xScl, 0.1F);
        actions[5] = Actions.run(PlaySoundTask.INSTANCE);
        actions[6] = Actions.run(new SubmitQueueTask(gem));
        actions[7] = Actions.run(() -> gem.onActionDone());
        gem.addAction(Actions.sequence(actions));
    }

    /** The session's teardown name for releasePools. */
    public static void clearPools() {
        releasePools();
    }

    /**
     * Only the fade and result pools and the cached grid and panel values are dropped; the skin
     * fields keep their references.
     */
    public static void releasePools() {
        if (!effectsLoaded) return;
        Pools.get(FadeOverlay.class, 100).clear();
        Pools.get(ResultPanel.class, 100).clear();
        cachedSkin   = null;
        gridNodes    = null;
        cachedPanelA = null;
        cachedPanelB = null;
        effectsLoaded = false;
    }

    /**
     * Shortcut for a reveal that opens in all four directions.
     */
    public static void showEffect(int col, int row) {
        showGridEffectFull(col, row, true, true, true, true);
    }

    public static void showGridEffect(int col, int row, boolean vertical) {
        showMarkerEffect(TileGrid.tileCenterX(col),
                        TileGrid.tileCenterY(row), vertical);
    }

    /**
     * Converts a grid cell to its tile centre and forwards all four direction flags unchanged.
     */
    public static void showGridEffectFull(int col, int row,
                                                   boolean right, boolean bottom,
                                                   boolean top, boolean left) {
        showEffectAt(TileGrid.tileCenterX(col),
                    TileGrid.tileCenterY(row),
                    right, bottom, top, left);
    }

    /**
     * A pooled trail; the horizontal case also needs the distances to the HUD panels.
     */
    public static void showMarkerEffect(float x, float y, boolean vertical) {
        Trail fx = Pools.get(Trail.class, 100).obtain();
        if (fx.posX != x) fx.posX = x;
        if (fx.posY != y) fx.posY = y;
        fx.vertical = vertical;
        if (!vertical) {
            ActorGroup hudRoot = GameHelper.levelProvider;
            float uiTop    = hudRoot.children.get("UPPER_PANEL").getY();
            float uiBottom = hudRoot.children.get("BOTTOM_PANEL").getTop();
            float gridTop    = uiTop - GameBoard.getInstance().getY();
            float gridBottom = GameBoard.getInstance().getY() - uiBottom;
            // Both counts are only computed for a horizontal trail, from the distances above and
            // below y.
            fx.segmentCount  = Math.round(gridTop - y);
            fx.fullSegments  = Math.round(y + gridBottom);
        }
        fx.elapsed = 0.0F;
        GameScreen.instance.addBottomEffect(fx);
    }

    /**
     * Walks HUD, upper panel, targets panel and picks the actor for the gem's colour; the casts
     * throw if the HUD is laid out differently.
     */
    public static Actor getTargetActor(Gem gem) {
        ActorGroup hud   = GameScreen.instance.hudPanel;
        ActorGroup upper = (ActorGroup) hud.children.get("UPPER_PANEL");
        GoalPanel panel  = (GoalPanel) upper.children.get("TARGETS");
        return (Actor) panel.gemActors.get(gem.color);
    }

    /**
     * True for states 16, 17, 19 and 21 to 27 except 18, 20 and 22.
     */
    public static boolean isBonusType(Tile tile) {
        switch (tile.state) {
            case 16:
            case 17:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return true;
        }
        return false;
    }

    /**
     * Any gem that fails a guard is treated as an ordinary clear.
     */
    public static boolean isMultipleCollect(Gem gem) {
        if (GameStats.levelDone)                                      return false;
        LevelState level = LevelState.instance;
        if (level.levelData.getMode() != GoalKind.Multiple_Collect)  return false;
        // After this guard kind is always 0, so the score lookup below always reads the entry for
        // 0.
        if (gem.kind != 0)                                         return false;
        if (gem.effect instanceof FusionEffect)                       return false;
        // Non-solid gems count against a per-kind score, solid ones against a per-colour move
        // count; a missing or zero entry means the goal is already met.
        if (EffectHelper.isNotSolidType(gem)) {
            if (GameStats.scoresById.get(gem.kind) != null
                    && GameStats.scoresById.get(gem.kind) > 0) return true;
        } else {
            if (GameStats.movesById.get(gem.color) != null
                    && GameStats.movesById.get(gem.color) > 0)       return true;
        }
        return false;
    }

    /**
     * Reads bits 2-3 of the mask: for 16, (16 & 124) >> 2 = 4 and 4 & 3 = 0, so true; for 4 the
     * result is 1, so false; 0 fails hasFlagBits and is false.
     */
    public static boolean isFlagGroupZero(int mask) {
        if (!hasFlagBits(mask)) return false;
        return ((mask & 124) >> 2 & 3) == 0;
    }

    /**
     * Fixed states always match; the ranged and puzzle states depend on the tile's anchorY.
     */
    public static boolean matchesTarget(Tile tile) {
        switch (tile.state) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 16:
            case 24:
            case 25:
            case 26:
            case 27:
                return true;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // States 8-14 match one anchor each, e.g. state 11 matches only when anchorY is 3.
                return tile.anchorY == tile.state - 8;
            case 17:
            case 19:
            case 21:
            case 23:
                // These states require behaviour to be a PuzzleTile, otherwise the cast throws.
                return ((PuzzleTile) tile.behavior)
                        .puzzle.accepts(tile.anchorY);
            default:
                return false;
        }
    }

    public static void showClockEffect(Gem gem) {
        // Skipped entirely while a move is pending.
        if (GameStats.pendingMove) return;
        float cx = gem.centerX();
        float cy = gem.centerY();
        ImagePanel img = Pools.get(ImagePanel.class, 100).obtain();
        // A 36 × 36 image centred on the gem, with its origin in the middle so any scaling happens
        // around the centre.
        img.setPosition(cx - 18.0F, cy - 18.0F);
        img.setSize(36.0F, 36.0F);
        img.setOrigin(18.0F, 18.0F);
        img.sizeFromRegion = false;
        img.refresh();
        // The region is assigned after the first refresh, so refresh runs again to apply it.
        img.region = GameApp.findRegion("in_game_effects", "clock_particle");
        img.refresh();
        // The panel action and removal run in parallel inside a sequence.
        ParallelAction tw = Actions.parallel(
                Actions.action(LegacyPanel.class),
                Actions.action(RemoveActorAction.class));
        SequenceAction al = Actions.action(SequenceAction.class);
        al.getActions().add(tw);
        Actor innerAction = al.getActor();
        if (innerAction != null) tw.setActor(innerAction);
        img.addAction(al);
        GameScreen.instance.addToColumn(img, 2);
        SoundEffects.playSound(57);
    }

    public static void showExplosion(Gem gem, HashSet<Gem> affected) {
        showEffectAt(gem.centerX(), gem.centerY(), true, true, true, true);
        SpreadAction sa = SpreadAction.createFor(gem, affected);
        sa.limitY = 0.4F;
        sa.speed  = 1650.0F;
        SoundEffects.playSound(54);
    }

    /**
     * Two stages: the first call arms the gem and starts its effects, every later call only moves
     * it to phase 20 and settles it.
     */
    public static void handleState20(Gem gem) {
        if (gem.kind != 20) return;
        // The component must be ActorData and the effect a DirectionalEffect for these casts.
        ActorData data = (ActorData) gem.component;
        if (!data.armed) {
            data.armed = true;
            data.owner.setScale(1.0F);
            // A running tween is removed before the effect starts so it can't change the owner's
            // reset scale.
            if (data.tween != null) {
                data.owner.removeAction(data.tween);
                data.tween = null;
            }
            ((DirectionalEffect) gem.effect).start(true);
            gem.offsetX -= 7.0F;
            gem.offsetY += 3.0F;
            PooledEffect dustFx = (PooledEffect) EffectHelper.debrisPool.obtain();
            dustFx.reset(true);
            dustFx.setPosition(gem.centerX(), gem.centerY());
            PooledEffectGroup effects = GameScreen.instance.selector;
            // The debris effect is registered with the gem and half-tile offsets, unlike
            // handleState18, which appends an entry directly.
            effects.addEffect(dustFx, gem, TileGrid.HALF_TILE_SIZE,
                    TileGrid.HALF_TILE_SIZE);
        } else {
            gem.setPhase(20);
            if (!gem.isSettled()) gem.setSettled(true);
        }
    }

    public static void showBurst(Gem gem, HashSet<Gem> affected) {
        // Kind 2 gets a vertical trail, any other kind a horizontal one.
        showMarkerEffect(gem.centerX(), gem.centerY(), gem.kind == 2);
        SpreadAction sa = SpreadAction.createFor(gem, affected);
        sa.limitY = 0.4F;
        sa.speed  = 1650.0F;
        SoundEffects.playSound(53);
    }

    /**
     * Particles, a half-scale animation and a push of the gem on its layer, then sound.
     */
    public static void showPopEffect(Gem gem) {
        float cx = gem.centerX();
        float cy = gem.centerY();
        EffectHelper.emitForKind(gem);
        AnimationEffect.create(cachedAsset, 0.5F, cx, cy, 0.0F);
        ActorPushAction pa = Actions.action(ActorPushAction.class);
        pa.actor = gem;
        gem.prepareForAction();
        gem.getLayer().addAction(pa);
        SoundEffects.playSound(56);
    }

    /**
     * Only kind 18 reacts; it advances to phase 19 and shifts its draw offset.
     */
    public static void handleState18(Gem gem) {
        if (gem.kind != 18) return;
        gem.advancePhase(19);
        gem.offsetX -= 3.0F;
        gem.offsetY += 5.0F;
        PooledEffect sparkFx = (PooledEffect) EffectHelper.dustPool.obtain();
        sparkFx.reset(true);
        sparkFx.setPosition(gem.centerX(), gem.centerY());
        PooledEffectGroup effects = GameScreen.instance.selector;
        // With clean-up off, drawing this effect leaves the batch blend function as the effect set
        // it.
        sparkFx.setEmittersCleanUpBlendFunction(false);
        // The effect is wrapped in a pooled state entry so the selector can own and draw it.
        ParticleState entry = Pools.get(ParticleState.class, 64).obtain();
        entry.spriteRef = sparkFx;
        effects.entries.add(entry);
    }

    /**
     * Folds the seven ranged types 8-14 into 15; others pass through, e.g. 10 becomes 15 and 3
     * stays 3.
     */
    public static int normalizeType(int type) {
        switch (type) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return 15;
            default:
                return type;
        }
    }

    /**
     * Maps 8-14 to 0-6 and anything else to 7, e.g. 10 gives 2 and 3 gives 7.
     */
    public static int toSubtype(int type) {
        switch (type) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return type - 8;
            default:
                return 7;
        }
    }

    public static boolean hasFlagBits(int mask) {
        // 124 covers bits 2 to 6, so any bit there makes this true.
        return (mask & 124) != 0;
    }

    // ApplyEffectAction fires kinds 8, 9 and 18 to 20 under these names.

    public static void showKind8Effect(Gem gem) {
        showClockEffect(gem);
    }

    public static void showKind9Effect(Gem gem) {
        showPopEffect(gem);
    }

    public static void showKind18Effect(Gem gem) {
        handleState18(gem);
    }

    public static void showKind19Effect(Gem gem) {
        handleState19(gem);
    }

    public static void showKind20Effect(Gem gem) {
        handleState20(gem);
    }

    // Tile reads the path bits, its stage target and the collect run under these names.

    /** Some path kind bit (2-6) is set. */
    public static boolean hasPath(int flags) {
        return hasFlagBits(flags);
    }

    /** A tile that still holds its part of the object (some path kind bit, 2-6, set). */
    public static boolean isPathSegment(int flags) {
        return hasFlagBits(flags);
    }

    /** The tile's own state takes the stage hit instead of its occupant. */
    public static boolean isBlocked(Tile tile) {
        return matchesTarget(tile);
    }

    /** A gem caught by a cleared path that flies to the HUD instead of shrinking away. */
    public static boolean isSpecial(Gem gem) {
        return GameApp.sharedState.mode == GameMode.Arcade && isMultipleCollect(gem);
    }

    /**
     * Does nothing unless isSpecial would return true for the gem.
     */
    public static void destroy(List<? extends Actor> tiles, Gem gem) {
        runCollectSequence(tiles, gem);
    }

    /**
     * True exactly for the types that toSubtype maps below 7 and normalizeType maps to 15.
     */
    public static boolean isSubtype(int type) {
        switch (type) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return true;
            default:
                return false;
        }
    }
}

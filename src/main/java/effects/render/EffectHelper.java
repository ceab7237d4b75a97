package effects.render;

import app.game.state.SoundEffects;
import app.effects2.Particle;
import game.effects.pools.EffectPools;
import app.world.level.LevelState;
import app.gem.effects.Gem;
import app.gem.effects.component.ActorData;
import d.e.a.a.e1.j.rules.RuleRegistry;
import app.board2.GameHelper;
import app.board.GameMode;
import app.game.core.GameApp;
import game.effects.actions.BoardEffects;
import app.game.level.GameScreen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

/**
 * Collection of utility and support methods for gem effect classes.
 */
public class EffectHelper {

    /**
     * smokeAsset and fireAsset are read by Trail on every frame, so both must be set before any
     * Trail acts or draws.
     */
    public static  Animation smokeAsset;

    public static  Animation fireAsset;
    // Pooled particle helpers for each named effect type.
    public static ParticleEffectPool sparkPool, emberPool, dustPool,
            debrisPool, flamePool, steamPool,
            glowPool, tracerPool, ashPool,
            cinderPool, ringPool, bubblePool;
    // When true, releasePools() clears and drops the particle pools.
    public static boolean needsReset;
    // Animations shared by particle sprites.
    public static Animation<TextureRegion>
            smokeFrames, fireFrames, sparkFrames,
            emberFrames, dustFrames;
    public static TextureRegion puffRegion, tinyRegion, dotRegion;


    /**
     * Return true if the two gems form a compatible pair.
     */
    public static boolean isCompatiblePair(Gem gem1, Gem gem2) {
        // Symmetric in the two gems: both of kind 1-3, both of kind 4, or one of kind 4 with the
        // other of kind 0-3, 8 or 9.
        boolean bothSmall = isSmallType(gem1) && isSmallType(gem2);
        boolean typeA = gem1.kind == 4;
        boolean typeB = gem2.kind == 4;
        boolean first = typeA && typeB;
        boolean second = typeA && isSolidType(gem2);
        boolean third = typeB && isSolidType(gem1);
        return bothSmall || first || second || third;
    }


    /**
     * Clears the free lists of the shared pools.
     */
    public static void clearPools() {
        // Every pool must be non-null, so calling this after releasePools has run throws
        // NullPointerException.
        sparkPool.clear();
        emberPool.clear();
        dustPool.clear();
        debrisPool.clear();
        flamePool.clear();
        steamPool.clear();
        glowPool.clear();
        tracerPool.clear();
        ashPool.clear();
        cinderPool.clear();
        ringPool.clear();
        bubblePool.clear();
    }

    public static void releasePools() {
        // Does nothing unless needsReset is set, and clears the flag, so a second call is a no-op
        // until it is set again.
        if (needsReset) {
            clearPools();
            sparkPool = null;
            emberPool = null;
            dustPool = null;
            debrisPool = null;
            flamePool = null;
            steamPool = null;
            glowPool = null;
            tracerPool = null;
            ashPool = null;
            cinderPool = null;
            ringPool = null;
            bubblePool = null;
            needsReset = false;
        }
    }


    /**
     * Map a value to a tier of 1 to 3 using the level's thresholds.
     */
    public static int tierOf(int value) {
        LevelState __state = LevelState.instance;
        // targetScore is tested first. With targetScore 1000 and moveLimit 500, a value of 700
        // gives 2 and 1000 gives 3.
        return (value >= __state.targetScore)
                ? 3
                : (value >= __state.moveLimit)
                ? 2
                : 1;
    }

    public static boolean isDamageable(Gem gem){
        // Kinds 0-3, 8, 9 and 17 are always damageable. Every other kind defers to its registered
        // rule.
        switch (gem.kind){
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 17:
                return true;
            default:
                return RuleRegistry.getRule(gem).allowsDamage(gem);
        }
    }

    public static boolean isSelectable(Gem gem){
        // Kind 20 is selectable only while its ActorData is not inert, so its data must be an
        // ActorData.
        switch (gem.kind) {
            case 18:
                return true;
            case 20:
                return !((ActorData) gem.component).armed;
            default:
                return RuleRegistry.getRule(gem).allowsMove(gem);
        }
    }

    public static boolean isNotFluid(Gem gem) {
        return gem.kind != 14 && gem.kind != 15;
    }

    public static boolean isSmallType(Gem gem) {
        return gem.kind == 1 || gem.kind == 2 || gem.kind == 3;
    }

    public static boolean isSolidType(Gem gem) {
        // A null gem gives false here, so isNotSolidType(null) is true.
        return gem != null && (gem.kind == 0 || gem.kind == 1 || gem.kind == 2 || gem.kind == 3 || gem.kind == 8 || gem.kind == 9);
    }

    public static boolean isFluid(Gem gem)
    {
        return gem.kind == 14 || gem.kind == 15;
    }

    public static boolean isNotSolidType(Gem gem) {
        return !isSolidType(gem);
    }

    public static boolean isPlaceable(Gem gem) {
        switch (gem.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 18:
            case 19:
            case 20:
                return true;
            default:
                return RuleRegistry.getRule(gem).allowsPlacement(gem);
        }
    }

    /**
     * Whether the gem can take part in a colour match; the same test as isUsable, which the
     * board's shuffle check applies to the same cells.
     */
    public static boolean isCollectible(Gem gem) {
        return isUsable(gem);
    }

    public static boolean isUsable(Gem gem)
    {
        // A null gem or one carrying flag 141 is never usable.
        return gem != null && !gem.hasAnyFlag(141) && isSolidType(gem);
    }

    public static boolean isSmokeKind(int kind) {
        return kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 9;
    }

    public static int readInt(byte[] data, int offset) {
        // Needs offset + 3 < data.length. Otherwise it throws ArrayIndexOutOfBoundsException.
        return GameHelper.bytesToInt(new byte[] {
                data[offset],
                data[offset + 1],
                data[offset + 2],
                data[offset + 3]
        });
    }

    // Sets the field at bit 21, then stores value3 in bits 18-20.
    public static int packField18(int value, int value2, int value3) {
    	// value3 is not masked, so values above 7 spill into bit 21 and up. For example,
    	// packField18(0, 30, 7) gives 0x3DC0000.
    	return (withField21(value, value2) & ~0x1c0000) | (value3 << 18);
    }

    // Clears bits 21-25 and stores value2 starting at bit 21.
    public static int withField21(int value, int value2) {
    	// value2 is not masked, so values above 31 spill past bit 25.
    	return (value & 0xfc1fffff) | (value2 << 21);
    }

    // Copies the low two bits and bits 2-6 of value2, where set, into the low byte of value.
    public static int withFlags(int value, int value2) {
        int flags = value & 0xff;
        // A group is replaced only when value2 has a bit set in it, so this can never clear bits.
        // Bit 7 and bits 8 and up of value are kept. For example, value 0x13 with value2 0x40
        // gives 0x43.
        if ((value2 & 3) != 0) {
            flags = (flags & ~3) | ((value2 << 0) & 3);
        }
        if ((value2 & 0x7c) != 0) {
            flags = (flags & ~0x7c) | (value2 & 0x7c);
        }
        return (value & ~0xff) | ((flags << 0) & 0xff);
    }

    // Stores value2 in bits 8-15; for the listed kinds the fields at bits 21 and 18 become 30 and 7.
    public static int withKind(int value, int value2) {
        // value2 is not masked, so values above 255 spill into bit 16 and up.
        int result = (value & ~0xff00) | (value2 << 8);

        // The raw value2 picks the case, and the listed kinds get 30 at bit 21 and 7 at bit 18.
        switch (value2) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                result = packField18(result, 30, 7);
                break;
            default:
                break;
        }

        return result;
    }

    public static PooledEffect obtainEffect() {
        // flamePool must not have been dropped by releasePools.
        return (PooledEffect) flamePool.obtain();
    }

    public static void emitBurst(Array pool, float x, float y, int i) {
        // Emits i sprites. A count of zero or below emits none.
        for (; --i >= 0;) {
            Particle.create(
                    (TextureRegion) pool.random(),
                    x + MathUtils.random(-12f, 12f),
                    y + MathUtils.random(-12f, 12f));
        }
    }

    /** The name the tiles and the colour-bomb finish use for emitBurst. */
    public static void spawnEffect(Array pool, float x, float y, int count) {
        emitBurst(pool, x, y, count);
    }

    /**
     * A gem whose kind fires an effect of its own (ApplyEffectAction) when it is launched: the
     * same kinds, and the same per-slot rule, as isPlaceable.
     */
    public static boolean canApply(Gem gem) {
        return gem != null && isPlaceable(gem);
    }

    /**
     * A lane blast launches a gem that can fire; any other gem takes damage instead, as a
     * stage hit in Tile.resolveOccupant does.
     */
    public static boolean isMatchable(Gem gem) {
        return isPlaceable(gem);
    }

    /**
     * Kinds whose look and goal counting use their colour keep it on a type change (the
     * coloured gems and specials, the colour bomb and the coloured blockers 14 and 17); every
     * other kind is set to 7, any colour.
     */
    public static boolean keepsColor(Gem gem) {
        return isSolidType(gem) || gem.kind == 4 || gem.kind == 14 || gem.kind == 17;
    }

    /**
     * A gem that flies to the HUD in an Arcade multiple-collect level is counted when it lands
     * (SubmitQueueTask), so its release reports nothing.
     */
    public static boolean skipsReleaseEvent(Gem gem) {
        return GameApp.sharedState.mode == GameMode.Arcade && BoardEffects.isMultipleCollect(gem);
    }

    /** A gem that damage cannot reach is left alone by a colour sweep. */
    public static boolean isProtected(Gem gem) {
        return !isDamageable(gem);
    }

    public static boolean isFalling(Gem gem) {
        return gem.isFalling();
    }

    public static void emitForKind(Gem gem) {
        // Kinds not listed here emit nothing and play no sound.
        switch (gem.kind) {
            case 0: {
                final int variant = gem.color;
                // variant must be a valid index into sparkPoolsBySize.
                final Array<? extends TextureRegion> activePool = EffectPools.sparkPoolsBySize[variant];
                for (int count = 8; --count >= 0;) {
                    final float velocityX = MathUtils.random(-0xb4, 180);
                    final float velocityY = MathUtils.random(-0x78, 320);
                    final float spin = MathUtils.random(-900, 900);
                    final TextureRegion region = activePool.random();
                    final float spawnX = gem.getX() + MathUtils.random(-12f, 12f);
                    final float spawnY = gem.getY() + MathUtils.random(-12f, 12f);
                    final int activeCount = Particle.MAX_PARTICLES;
                    final Particle fx = (Particle) Pools.get(Particle.class, 100).obtain();
                    if (fx.posX != spawnX) {
                        fx.posX = spawnX;
                    }
                    if (fx.posY != spawnY) {
                        fx.posY = spawnY;
                    }
                    fx.speed = velocityX;
                    fx.gravity = velocityY;
                    fx.angularSpeed = spin;
                    fx.rotation = 0.0f;
                    fx.fadeRate = -1.0f;
                    fx.setRegion(region);
                    fx.scaleX = 1.0f;
                    fx.scaleY = 1.0f;
                    GameScreen.instance.addTopEffect(fx);
                }
            } break;

            case 4:
                EffectHelper.emitBurst(EffectPools.sparkPool, gem.getX(), gem.getY(), 5);
                break;

            case 10:
                EffectHelper.emitBurst(EffectPools.smokePool, gem.getX(), gem.getY(), 10);
                SoundEffects.playSound(77);
                break;

            default:
                if (gem.kind == 16) {
                    EffectHelper.emitBurst(EffectPools.dustPool, gem.getX(), gem.getY(), 5);
                    SoundEffects.playSound(86);
                } else if (gem.kind == 17) {
                    // variant must be a valid index into smokePoolsBySize.
                    final int size = gem.color;
                    EffectHelper.emitBurst(EffectPools.smokePoolsBySize[size], gem.getX(), gem.getY(), 10);
                    SoundEffects.playSound(77);
                } else if (gem.kind == 19) {
                    EffectHelper.emitBurst(EffectPools.flashPool, gem.getX(), gem.getY(), 15);
                    SoundEffects.playSound(77);
                } else if (gem.kind == 20) {
                    EffectHelper.emitBurst(EffectPools.glowPool, gem.getX(), gem.getY(), 5);
                    SoundEffects.playSound(84);
                }
                break;
        }
    }
}

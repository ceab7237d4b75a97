package app.gem.effects;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.BoardLayout;
import app.board.MoveAnimator;
import app.board.SetPool;
import app.board.view.Tile;
import app.board.view.TileGrid;
import app.effects.GameBoard;
import app.effects.action.ApplyEffectAction;
import app.effects.action.ClearCellAction;
import app.effects.action.FinishAction;
import app.effects3.MovingActor;
import app.game.core.GameConfig;
import app.game.rules.ListenerRegistry;
import app.game.state.SoundEffects;
import app.gem.effects.component.ActorComponent;
import app.gem.effects.component.ActorData;
import app.gem.effects.component.SlotState;
import app.game.core.board.gem.slot.CoralSlot;
import d.e.a.a.e1.j.rules.RuleRegistry;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import effects.render.EffectHelper;
import gem.effects.AffectedEffect;
import gem.effects.AffectedX2V1Effect;
import gem.effects.AffectedX2V2Effect;
import gem.effects.AnimatedGemEffect;
import gem.effects.BaseEffect;
import gem.effects.ColorfulAffectedEffect;
import gem.effects.CoralEffect;
import gem.effects.CrackerEffect;
import gem.effects.DirectionalEffect;
import gem.effects.GemEffect;
import gem.effects.HyperEffect;
import gem.effects.ObjectOneEffect;
import gem.effects.ObjectTwoEffect;
import gem.effects.ShieldEffect;
import gem.effects.SpinningGemEffect;
import gem.effects.TimeEffect;
import move.EffectLauncher;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Pooled board piece. It is recycled only once it is RELEASED and releaseRefs has dropped to zero,
 * so every retain() must be matched by releaseRef() or act() never recycles it.
 */
public class Gem extends MovingActor implements Pool.Poolable {

    /**
     * One bit each in the low eight bits, so the mask 255 covers every flag.
     */
    public static final int PENDED = 1, SELECTED = 1 << 1,
            FALLING = 1 << 2, RELEASED = 1 << 3,
            PINNED = 1 << 4, MARKED = 1 << 5, QUEUED = 1 << 6,
            CLEANED = 1 << 7;

    public int flags;
    public int actionType; // 0 to destroy
    public int color, kind;

    public float elapsed;

    public Tile tile;

    /**
     * Number of pending actions still referencing this gem; raised by retain(), lowered by
     * releaseRef().
     */
    public int releaseRefs;

    public boolean attached, retired;

    public BoardLayout group;
    public BaseEffect effect;
    public MoveAnimator moveAnimator;
    public ActorComponent component;

    public Gem() {
        super();
        setSize(TileGrid.TILE_SIZE, TileGrid.TILE_SIZE);
        setOrigin(Align.center);
        physicsActive = true;
    }

    public GameBoard getBoard() {
        return tile != null ? tile.board.world : null;
    }

    public boolean isFalling() {
        return hasAllFlags(FALLING);
    }

    public boolean isRemoved() {
        return hasAllFlags(RELEASED);
    }

    public boolean isLocked() {
        return hasAllFlags(PENDED);
    }

    public boolean isMatched() {
        return hasAllFlags(PINNED);
    }

    public final boolean hasAnyFlag(int flags) {
        return (flags & this.flags) != 0;
    }

    public float centerX() {
        return getX() + TileGrid.HALF_TILE_SIZE;
    }

    public void setAnimating(boolean selected) {
        if (selected) {
            addFlags(SELECTED);
        } else {
            removeFlags(SELECTED);
        }
    }

    public void setLocked(boolean pended) {
        if (pended) {
            addFlags(PENDED);
        } else {
            removeFlags(PENDED);
        }
    }

    /**
     * Retained so the gem is not recycled before the finish action runs.
     */
    public void setDuration(float delay) {
        retain();
        addDelayedAction(delay, Actions.action(FinishAction.class));
    }

    public void clearState() {
        velocityX = 0;
        velocityY = 0;
        accelerationX = 0;
        accelerationY = 0;
        // A cleared gem follows its tile, as a new one does: one freed during the shuffle's move
        // had physicsActive off and loses, with its actions, the SettleListener that turns it on.
        physicsActive = true;
        offsetX = 0;
        offsetY = 0;
        flags = 0;
        elapsed = 0;
        if (moveAnimator != null) moveAnimator.release();
        // A cleared gem must not stay queued in any active move list.
        for (LinkedList<Gem> list : EffectLauncher.activeMoves.values()) {
            list.remove(this);
        }
        group = null;
        setEffectClass(null);
        setComponent(null);
        // Restores gemSize, not the TILE_SIZE set by the constructor.
        setSize(GameConfig.gemSize, GameConfig.gemSize);
        setVisible(true);
        setColor(Color.WHITE);
        setScale(1);
        setRotation(0);
        actionType = 0;
        releaseRefs = 0;
        attached = false;
        retired = false;
        clearActions();
    }

    public void setEffectClass(Class effectClass) {

        // Same class: keep the current instance rather than freeing it and obtaining an equal one.
        if(effect != null && effect.getClass() == effectClass) return;

        // free the previous effect
        if(effect != null) Pools.free(effect);

        // Assign new type
        if(effectClass != null) {
            // Each effect class has its own pool keeping at most 100 free instances.
            effect = (BaseEffect)Pools.get(effectClass, 100).obtain();
            // Bound to this gem before its assets load; setColorIndex reloads them when the color
            // changes.
            effect.actor = this;
            effect.loadAssets();
        } else {
            effect = null;
        }
    }

    public void setComponent(ActorComponent component) {

        // Passing the current component again keeps it and attaches it once more instead of
        // releasing it.
        if(this.component != null && component != this.component) {
            this.component.release();
        }

        this.component = component;

        if(this.component != null) {
            component.attach(this);
        }
    }

    public int getRow() {
        return tile == null ? -1 : tile.row;
    }

    public void addFlags(int flag) {
        flags |= flag;
    }

    public final boolean hasAllFlags(int flags) {
        return (this.flags & flags) == flags;
    }

    /**
     * Change own release state
     */
    public void setRemoving(boolean released) {
        if (released) {
            addFlags(RELEASED);
            // Listeners receive !retired, so false once release() has run.
            if (!EffectHelper.skipsReleaseEvent(this)) {
                ListenerRegistry.getActive().notifyListener(this,
                        !retired);
            }
        } else {
            removeFlags(RELEASED);
        }
    }

    public boolean isReady() {
        // Masks all eight flags except QUEUED, so a queued gem still counts as free.
        return !hasAnyFlag(255 & ~QUEUED);
    }

    public void attachToBoard() {
        GameBoard board = getBoard();
        if (board != null) {
            board.spawner.group.addActor(this);
            attached = true;
        }
    }

    public void awardTo(Gem gem) {
        fireAt(0, gem, null);
    }

    public int getColumn() {
        return tile == null ? -1 : tile.column;
    }

    public void setType(int type) {
        // A type change drops the effect so draw() obtains the one for the new type.
        if (this.kind != type) {
            this.kind = type;
            setEffectClass(null);
            switch (type) {
                case 20:
                    setComponent(new ActorData());
                    break;

                case 21:
                    setComponent(new SlotState());
                    break;
                // Kinds 2 and 3 are drawn by CoralEffect, which reads its coral from a CoralSlot.
                case 2:
                case 3:
                    setComponent(new CoralSlot());
                    break;
                default:
                    setComponent(null);
                    break;
            }
        }

        // Runs even when the type is unchanged.
        if (!EffectHelper.keepsColor(this))
            color = 7;
    }

    public boolean canFall() {
        return !hasAnyFlag(RELEASED | CLEANED | SELECTED | PENDED);
    }

    public void setMatched(boolean pinned) {
        if (pinned) {
            addFlags(PINNED);
        } else {
            removeFlags(PINNED);
        }
    }

    public float centerY() {
        return getY() + TileGrid.HALF_TILE_SIZE;
    }

    @Override
    public void act(float delta) {

        super.act(delta);

        elapsed += delta;

        // A size kick queued through offsetX/offsetY goes into the size spring once, this frame.
        accelerationX += offsetX;
        accelerationY += offsetY;
        offsetX = 0;
        offsetY = 0;

        if (component != null) {
            component.update(delta);
        }

        // Released and no action still holds a reference: recycle or convert.
        if ((isRemoved() && releaseRefs <= 0)) {

            // actionType 0 detaches the gem, empties its tile and returns it to the pool;
            // Pools.free also calls reset().
            if (actionType == 0) {

                if (moveAnimator != null) {
                    moveAnimator.release();
                }

                remove();

                if (tile != null) {
                    tile.setOccupant(null);
                }

                Pools.free(this);
            } else {

                // Otherwise the gem turns into type actionType. clearState sets actionType and
                // releaseRefs to 0 and clears RELEASED, so this runs once.
                switch (actionType) {
                    case 1:
                        SoundEffects.playSound(51);
                        break;
                    case 2:
                    case 3:
                        SoundEffects.playSound(50);
                        break;
                    case 4:
                        SoundEffects.playSound(52);
                        break;
                }

                // The state is cleared before the new type is set: clearState drops the component
                // that setType attaches (the CoralSlot CoralEffect draws from).
                int type = actionType;
                clearState();
                setType(type);
            }
        }
    }

    public void removeFlags(int flag) {
        flags &= ~flag;
    }

    public boolean acceptsFrom(int color) {

        boolean canAcceptColor;

        // A released, cleaned, falling or pending gem never accepts a color.
        if (hasAnyFlag(RELEASED | CLEANED | FALLING | PENDED)) {
            return false;
        }

        // Types 10, 18, 19 and 20 accept any color, 17 only its own; every other type defers to
        // its registered rule.
        switch (kind) {
            case 10:
            case 18:
            case 19:
            case 20:
                canAcceptColor = true;
                break;

            case 17:
                canAcceptColor = this.color == color;
                break;

            default:
                canAcceptColor = RuleRegistry.getRule(this).allowsSlot(this, color);
        }

        return canAcceptColor;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Effects are created lazily on first draw. Only the listed types get one, and render
        // below needs it.
        if (effect == null) {
            switch (kind) {
                case 0:
                    setEffectClass(GemEffect.class);
                    break;
                case 1:
                    setEffectClass(DirectionalEffect.class);
                    break;
                case 2:
                case 3:
                    setEffectClass(CoralEffect.class);
                    break;
                case 4:
                    setEffectClass(SpinningGemEffect.class);
                    break;
                case 8:
                    setEffectClass(TimeEffect.class);
                    break;
                case 9:
                    setEffectClass(HyperEffect.class);
                    break;
                case 10:
                    setEffectClass(AffectedEffect.class);
                    break;
                case 14:
                    setEffectClass(ColorfulAffectedEffect.class);
                    break;
                case 15:
                    setEffectClass(AffectedX2V1Effect.class);
                    break;
                case 16:
                    setEffectClass(AffectedX2V2Effect.class);
                    break;
                case 17:
                    setEffectClass(AnimatedGemEffect.class);
                    break;
                case 18:
                    setEffectClass(CrackerEffect.class);
                    break;
                case 19:
                    setEffectClass(ShieldEffect.class);
                    break;
                case 20:
                    setEffectClass(ObjectOneEffect.class);
                    break;
                case 21:
                    setEffectClass(ObjectTwoEffect.class);
                    break;
            }
        }

        // Saved and restored so this gem's tint does not carry over to actors drawn after it.
        float batchColor = batch.getPackedColor();

        Color gemColor = getColor();

        // Alpha is multiplied by parentAlpha so fading a parent group fades the gem.
        batch.setColor(gemColor.r, gemColor.g, gemColor.b,
                gemColor.a * parentAlpha);

        effect.render(batch);

        batch.setPackedColor(batchColor);
    }

    public void launch(float delay, int color, int type, HashSet<Gem> gems) {
        // MARKED makes this one-shot: at most one apply is scheduled until the flags are cleared.
        if(!hasAllFlags(MARKED) && EffectHelper.canApply(this)) {
            addFlags(MARKED);
            ApplyEffectAction action = Actions.action(ApplyEffectAction.class);
            action.prepare(this, color, type, gems);
            if(delay > 0) {
                addDelayedAction(delay, action);
            } else {
                addAction(action);
            }
        }
    }

    public void fireAt(float delay, Gem source, HashSet<Gem> gems) {
        if(!hasAllFlags(MARKED) && EffectHelper.canApply(this)) {
            addFlags(MARKED);
            ApplyEffectAction action = Actions.action(ApplyEffectAction.class);
            action.prev = source;
            // The source is retained while the action holds it in prev. With no source, color 7
            // and type 31 are used.
            if(action.prev != null) {
                source.retain();
                action.prepare(this, source.color, source.kind, gems);
            } else {
                action.prepare(this, 7, 31, gems);
            }

            if(delay > 0) {
                addDelayedAction(delay, action);
            } else {
                addAction(action);
            }
        }
    }

    public void setVariant(int clr) {
        color = clr;
        if(effect != null) effect.loadAssets();
    }

    public void addDelayedAction(float delay, Action action) {
        addAction(Actions.delay(delay, action));
    }

    public void setFalling(boolean falling) {

        if (falling) {
            addFlags(FALLING);
        } else {
            removeFlags(FALLING);
            // Landing restarts the elapsed timer.
            elapsed = 0;
            weight = ++landings;
        }
    }

    /**
     * A gem thrown up by an impact (ActorPushAction) is in the air under gravity: falling.
     */
    public void setAirborne(boolean airborne) {
        setFalling(airborne);
    }

    public boolean isPaused() {
        return hasAllFlags(CLEANED);
    }

    /**
     * Retained until the clear action runs.
     */
    public void award(int relativeIndex) {
        ClearCellAction action = Actions.action(ClearCellAction.class);
        action.offset = relativeIndex;
        action.next = this;
        retain();
        addAction(action);
    }

    /**
     * Sets RELEASED without setReleased, so no release listener is notified; retired makes any
     * later setReleased(true) report false.
     */
    public void release() {
        addFlags(RELEASED);
        retired = true;
        ListenerRegistry.getActive().unregister(this);
    }

    /**
     * Retained until the delayed clear action runs.
     */
    public void startMove(float delay, int relativeIndex) {
        ClearCellAction action = Actions.action(ClearCellAction.class);
        action.offset = relativeIndex;
        action.next = this;
        retain();
        addDelayedAction(delay, action);
    }

    public void settle() {
        releaseRefs--;
    }

    public void retain() {
        releaseRefs++;
    }

    /**
     * Called by Pools.free. CLEANED is added after clearState zeroed the flags, so a pooled gem
     * reports false from isFree, isClear and isNotLocked.
     */
    @Override
    public void reset() {

        color = 0;
        kind = 0;

        if (tile != null) {
            tile.setOccupant(null);
        }

        tile = null;
        moveAnimator = null;
        pendingTarget = null;

        clearState();

        removeFlags(PENDED);
        removeFlags(SELECTED);
        addFlags(CLEANED);

        // A pooled gem must not stay a member of any set still in use.
        for (HashSet<Gem> set : SetPool.usedSets) {
            set.remove(this);
        }

        // Detaches from the parent group; recycleGems relies on this to shrink its child list.
        remove();
    }

    public boolean isActive() {
        return !hasAnyFlag(CLEANED | RELEASED | FALLING | PENDED);
    }

    @Override
    public String toString() {
        return Utils.createBuilderFrom("(Gem: u: ")
                .append(getColumn())
                .append(", v: ")
                .append(getRow())
                .append(", [y: ")
                .append(getY())
                .append("], Type: ")
                .append(kind)
                .append(", Color: ")
                .append(color)
                .append(", release refs: ")
                .append(releaseRefs)
                .append(", hash: ")
                .append(hashCode())
                .append(")")
                .toString();
    }

    /**
     * Tile a swap is heading for; MoveAnimator clears it when the swap ends or is released.
     */
    public Tile pendingTarget;

    /**
     * Landing stamp: each landing (setFalling(false)) takes the next value, so the gem that landed
     * last is the heaviest. BoardLayout.findBestCell places a special on the heaviest free cell.
     */
    public float weight;
    public static int landings;

    /**
     * Physics body carried by the gem, if any; ActorPushAction reads its Y instead of the gem's.
     */
    public Actor body;

    /**
     * Set while the gem sits in the raised layer above the board; cleared when it returns to the
     * base layer.
     */
    public boolean raised;

    /**
     * Set while the gem is carried outside the board (bonus flight); cleared once it is back on
     * its tile.
     */
    public boolean inTransit;

    /**
     * Size kick queued by the goal effects (negative x and positive y stretch the gem); act() adds
     * it to accelerationX/Y, which the board's size spring works off.
     */
    public float offsetX, offsetY;

    public boolean hasBody() {
        return body != null;
    }

    public float posX() {
        return getX();
    }

    public float posY() {
        return getY();
    }

    public float x() {
        return centerX();
    }

    public float y() {
        return centerY();
    }

    public int getCol() {
        return getColumn();
    }

    /**
     * The board its effects act on; a gem a colour bomb has taken off its tile still reaches it.
     */
    public GameBoard getLayer() {
        return GameBoard.getInstance();
    }

    /**
     * Moves the gem onto the tile, or with null takes it off its current tile.
     */
    public void setTile(Tile target) {
        if (target != null) {
            target.setOccupant(this);
        } else if (tile != null) {
            tile.setOccupant(null);
        }
    }

    /**
     * Drops the current effect only if it is of the given class; draw() then obtains the one for
     * the gem's kind again.
     */
    public void removeEffect(Class effectClass) {
        if (effect != null && effect.getClass() == effectClass) {
            setEffectClass(null);
        }
    }

    // QUEUED, the mark isReady ignores: set on gems a swap or shuffle moves (as on landed ones),
    // cleared when the shuffle's move ends; it keeps them swappable and matchable.
    public void setDraggable(boolean draggable) {
        if (draggable) addFlags(QUEUED); else removeFlags(QUEUED);
    }

    public void setActive(boolean active) {
        setDraggable(active);
    }

    public void clearSelection() {
        setAnimating(false);
    }

    // Marking for removal (RELEASED, notifying the release listeners).
    public void setSwapping(boolean swapping) {
        setRemoving(swapping);
    }

    public void setFlagged(boolean flagged) {
        setRemoving(flagged);
    }

    public void setPopped(boolean popped) {
        setRemoving(popped);
    }

    public void setEnabled(boolean enabled) {
        setRemoving(enabled);
    }

    public void setSettled(boolean settled) {
        setRemoving(settled);
    }

    public boolean isSettled() {
        return isRemoved();
    }

    public boolean isDestroyed() {
        return isRemoved();
    }

    /**
     * Fires the gem's own effect with no source (color 7, type 31), then marks it for removal
     * when asked.
     */
    public void explode(boolean remove) {
        fireAt(0, null, null);
        if (remove) {
            setRemoving(true);
        }
    }

    /**
     * Released, falling or pooled gems are busy: swaps are not finished and spreads skip them.
     */
    public boolean isBusy() {
        return hasAnyFlag(RELEASED | FALLING | CLEANED);
    }

    public boolean isMoving() {
        return hasAnyFlag(RELEASED | FALLING);
    }

    public boolean isMovable() {
        return isActive();
    }

    /**
     * A falling gem keeps a match group open until it lands.
     */
    public boolean isBonus() {
        return isFalling();
    }

    /**
     * Stops the gem: a running swap animation is released and its velocity cleared.
     */
    public void halt() {
        MoveAnimator animator = moveAnimator;
        moveAnimator = null;
        if (animator != null && animator.firstPiece != null && animator.secondPiece != null) {
            animator.release();
        }
        velocityX = 0;
        velocityY = 0;
    }

    // Reference holds taken before an action sequence and given back when it ends.
    public void resetState() {
        retain();
    }

    public void prepareForAction() {
        retain();
    }

    public void prepareBurst() {
        retain();
    }

    // Taken at once, as flash is for a star: freed when its flight gives its holds back.
    public void clearSwap() {
        retain();
        release();
    }

    public void stopMotion() {
        retain();
    }

    // Taken at once, as a collect-goal gem is: out of the star scan and of later matches, its
    // current-level (+1000000) counter down once; freed when its flight gives its holds back.
    public void flash() {
        retain();
        release();
    }

    public void cancel() {
        retain();
    }

    public void refresh() {
        settle();
    }

    public void raise() {
        settle();
    }

    public void stop() {
        settle();
    }

    public void finish() {
        settle();
    }

    public void onActionDone() {
        settle();
    }

    public void trigger() {
        settle();
    }

    // Component, kind, color and delayed-finish setters under the callers' names.
    public void setTrigger(ActorComponent component) {
        setComponent(component);
    }

    /** Fires the gem's own effect (with no source gem: fireAt's colour 7, type 31), as a matched special must. */
    public void setOnDone(Gem source) {
        awardTo(source);
    }

    public void setAttachment(ActorComponent component) {
        setComponent(component);
    }

    public void setPhase(int kind) {
        setType(kind);
    }

    public void advancePhase(int kind) {
        setType(kind);
    }

    public void setGemType(int kind) {
        setType(kind);
    }

    public void setScore(int kind) {
        setType(kind);
    }

    public void setGemColor(int clr) {
        setVariant(clr);
    }

    public void setSpeed(float delay) {
        setDuration(delay);
    }

    public void addDelay(float delay) {
        setDuration(delay);
    }

    public void setRemoveDelay(float delay) {
        setDuration(delay);
    }

    public void queueAction(float delay, Action action) {
        addDelayedAction(delay, action);
    }
}

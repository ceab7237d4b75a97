/*
 * Runs one frame of a match-three board as a scene2d Group. The constructor stacks the render
 * layers and builds helper objects that all read the same TileGrid. Each visible frame, act takes
 * at most one swap request queued by tryMove and resolves it either as a combined special effect
 * or as an animated swap. While the dimmer is hidden, it then drops gems under gravity, spawns new
 * gems above the board, and springs gem positions and sizes back to their tiles. It also eases the
 * board towards its target with an optional shake and, outside screen phases 3 and 10 and while no
 * popup is open, hands out pending special types and re-marks matched runs. reset returns the
 * layers, pools and tiles to an empty state, and the static instance field holds the board that
 * was built last.
 */
package app.effects;

import app.game.core.GameConfig;
import app.board.view.BoardCellLayer;
import app.board.view.BoardDecorLayer;
import app.board.view.BoardOutlineRenderer;
import app.board.view.Tile;
import app.effects.board.TileEffectLayer;
import app.board.view.TileGrid;
import app.board.view.PoolableEffect;
import app.effects2.SkipController;
import app.effects2.SpreadAction;
import app.effects2.EffectGroup;
import app.fx.effects.EntityLayer;
import move.EffectLauncher;
import effects.render.EffectHelper;
import game.effects.trail.TrailEffect;
import app.effects.fx.GridEffects;
import app.gem.effects.Gem;
import app.gem.effects.PieceGroup;
import app.gem.effects.component.ActorComponent;
import gem.effects.FusionEffect;
import app.world.level.LevelState;
import app.board.ActorPool;
import app.board.BoardBuilder;
import app.board.BoardState;
import app.board.BoardState2;
import app.board.CellGrid;
import app.board.EffectQueue;
import app.board.LimitKind;
import app.board.MatchFinder;
import app.board.MatchGrid;
import app.board.MatchResolver;
import app.board.MoveAnimator;
import app.board.SetPool;
import app.scoring.Scoring;
import app.game.rules.ListenerRegistry;
import app.pool2.ListNode;
import app.state.GameStats;
import d.e.a.a.e1.touch.Grid;
import app.board2.GameHelper;
import app.board2.WallGrid;
import app.popup.reward.PopupManager;
import app.game.state.SoundEffects;
import app.game.state.Assets;
import app.game.level.LevelScreen;
import app.game.level.MainTutorialScreen;
import app.game.level.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.config.ScreenMetrics;
import app.ui.util.IdPool;
import app.effects3.FadeOverlay;
import app.effects3.MovingActor;
import app.util.pair.DualSlot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Implements the touch Grid interface, so input code places the cursor through occupy, cancel and
 * isOccupied, and queues swaps through tryMove, rather than through scene2d hit testing.
 */
public class GameBoard extends Group implements Grid {
    /**
     * Each constructor call overwrites this, so getInstance returns the board that was built last
     * and creates one only when none exists yet.
     */
    public static GameBoard instance;
    /**
     * Shake amplitudes. startShake adds to them, act multiplies them by shakeDamping every frame,
     * and act zeroes them on dimmed frames unless instant is set.
     */
    public float shakeX;
    public float shakeY;
    /**
     * Scales the board's pull towards its target. startShake sets it to 1, and act halves it
     * whenever a step would leave the 15-unit band around the target.
     */
    public float zoom;
    public float shakeDamping;
    /**
     * Rest position of the board. act clamps the board to within 15 units of it on each axis and
     * snaps exactly onto it once both velocities are zero.
     */
    public float targetX;
    public float targetY;
    /**
     * Per-frame board displacement. It is blended towards the spring pull each frame and set to
     * zero when its magnitude falls below 0.008.
     */
    public float velocityX;
    public float velocityY;
    /**
     * When true, the shake keeps running while the dimmer is visible. When false, it is cleared on
     * those frames.
     */
    public boolean instant;
    public BoardOutlineRenderer hud;
    /**
     * Tile storage shared by most helpers below. getTile indexes tiles[row][col] directly.
     */
    public final TileGrid grid;
    public final SelectionLayer selector;
    public final EffectGroup effects;
    public final PieceGroup spawner;
    public final BoardCellLayer hintLayer;
    public final WallGrid swapMask;
    public final SpinningMarker cursor;
    public final Overlay overlay;
    public final EntityLayer fxLayer;
    public final FadeOverlay dimmer;
    public final IdPool swapQueue;
    public final TileEffectLayer tileEffects;
    /**
     * Holds pending swap requests as a doubly linked list through its pendingEffects head and
     * tail. tryMove appends at the tail, and act removes one from the head per frame.
     */
    public final EffectQueue swapHandler;
    public final MatchResolver matchFinder;
    /**
     * Per-column gravity state: slot arrays, fall queues and caches. act uses it for refilling and
     * falling, and reset empties it.
     */
    public final CellGrid columns;
    public final ActorPool dropper;
    public final BoardBuilder slider;
    public final MatchGrid matchScanner;
    public final BoardState2 hintSolver;
    public final BoardState shuffler;
    public final MatchFinder idleChecker;
    /**
     * Scratch list reused by randomGem, created with room for a full board.
     */
    public ArrayList<Gem> candidates;

    /**
     * Children are added in paint order, so later layers draw over earlier ones. Disabling touch
     * on the group means scene2d hit testing returns nothing for it or any child.
     */
    public GameBoard() {
        // Overwrites any earlier board, so getInstance returns this one from now on.
        instance = this;
        float boardSize = GameConfig.BOARD_SIZE;
        setSize(boardSize, boardSize);
        setTouchable(Touchable.disabled);
        hud = new BoardOutlineRenderer(this);
        addActor(hud);
        BoardDecorLayer outlineLayer = new BoardDecorLayer(this);
        addActor(outlineLayer);
        grid = new TileGrid(this);
        addActor(grid);
        selector = new SelectionLayer(grid);
        addActor(selector);
        effects = new EffectGroup();
        addActor(effects);
        spawner = new PieceGroup(this);
        addActor(spawner);
        hintLayer = new BoardCellLayer(grid);
        addActor(hintLayer);
        swapMask = new WallGrid();
        addActor(swapMask);
        cursor = new SpinningMarker(this);
        addActor(cursor);
        overlay = new Overlay();
        addActor(overlay);
        fxLayer = new EntityLayer();
        addActor(fxLayer);
        // isAnimating is defined as this overlay's visibility. While it is shown, act skips
        // gravity, settling and size springing.
        dimmer = new FadeOverlay(0.7f);
        dimmer.setDarkRegion(Assets.findRegion("white"));
        swapQueue = new IdPool();
        addActor(dimmer);
        // The spawner's top layer is added after the dimmer, so actors placed in it draw above the
        // dimmed area.
        addActor(spawner.topLayer);
        tileEffects = new TileEffectLayer(grid);
        addActor(tileEffects);
        swapHandler = new EffectQueue(grid, swapMask);
        matchFinder = new MatchResolver(grid);
        columns = new CellGrid(this);
        dropper = new ActorPool(this);
        slider = new BoardBuilder(grid);
        matchScanner = new MatchGrid(grid);
        hintSolver = new BoardState2(grid, swapMask);
        // The shuffler gets the same hint solver that shuffleBoard asks through canShuffle.
        shuffler = new BoardState(this, hintSolver);
        idleChecker = new MatchFinder(this);
        candidates = new ArrayList<Gem>(GameConfig.ROW * GameConfig.COLUMN);
        // reset touches the cursor, overlay, queues, columns, tiles and pools, so it must run
        // after every field above is assigned.
        reset();
    }

    /**
     * Builds a board lazily on first use. Afterwards it returns whichever board was constructed
     * last, since the constructor also sets instance.
     */
    public static GameBoard getInstance() {
        if (instance == null) {
            instance = new GameBoard();
        }
        return instance;
    }

    /**
     * hasNoMoves uses this to fill the resolver's matched grid. A null tile yields false, so
     * missing cells never join a run.
     */
    public static boolean isMatchable(Tile t) {
        return t != null && t.isMoving() && EffectHelper.isCollectible(t.occupant);
    }

    /**
     * Unlike isMatchable, this reads t without a null check, so callers must pass an existing
     * tile. Both the tile and its occupant must be settled.
     */
    public static boolean isSwappable(Tile t) {
        return t.isStatic() && (t.occupant != null && t.occupant.isReady());
    }

    /**
     * The bounds are half-open: row must be in [0, ROW) and col in [0, COLUMN).
     */
    public boolean isInBounds(int row, int col) {
        return row >= 0 && row < GameConfig.ROW && col >= 0 && col < GameConfig.COLUMN;
    }

    /**
     * Does nothing while the board is hidden, not even child actions. In a visible frame, the swap
     * is resolved before super.act so its new actions run this frame. Gravity and settling follow
     * the children's actions, and match marking runs last on the positions this frame produced.
     */
    @Override
    public void act(float delta) {
        if (isVisible()) {
            // take the next queued swap request, if any
            EffectQueue handler = this.swapHandler;
            // The head is unlinked by hand. The new head's prev is cleared, or the tail is cleared
            // when the queue becomes empty, so tryMove's append keeps a consistent list.
            DualSlot requests = handler.pendingEffects;
            ListNode head = requests.first;
            if (head != null) {
                ListNode next = head.next;
                requests.first = next;
                if (next != null) {
                    next.prev = null;
                } else {
                    requests.second = null;
                }
            }
            // The queue holds only SwapRequest nodes. An empty queue leaves head null, so the cast
            // gives null and no swap runs.
            EffectQueue.SwapRequest request = (EffectQueue.SwapRequest) head;
            if (request != null) {
                Tile from = handler.board.getTile(request.fromX, request.fromY);
                Tile to = handler.board.getTile(request.toX, request.toY);
                // Both tiles are checked again because the board may have changed since tryMove
                // queued the request. If either tile fails, the request is only freed.
                if (isSwappable(from) && isSwappable(to)) {
                    Gem s1 = from.occupant;
                    Gem s2 = to.occupant;
                    boolean undo = request.undo;
                    // The move listener is assumed to be a LevelScreen. The combined branch
                    // further down casts the same listener to MainTutorialScreen.
                    LevelScreen screen = (LevelScreen) MoveAnimator.listener;
                    // Move listeners and the tutorial step run only for a player swap, not an
                    // undo. The tutorial steps on once the swap counts as a move (onActionDone).
                    if (!undo) {
                        for (Runnable runnable : screen.moveListeners) {
                            runnable.run();
                        }
                    }

                    // two special gems swapped together trigger a combined effect
                    boolean combined;
                    // Only pairs accepted by isCompatiblePair can combine. If either gem is kind
                    // 4, EffectLauncher handles the pair, with the kind-4 gem passed first.
                    if (!EffectHelper.isCompatiblePair(s1, s2)) {
                        combined = false;
                    } else {
                        int kind1 = s1.kind;
                        // s1 is tested first, so when both gems are kind 4, s1 leads the launch.
                        if (kind1 == 4) {
                            EffectLauncher.launch(s1, s2, true);
                            combined = true;
                        } else {
                            int kind2 = s2.kind;
                            if (kind2 != 4) {
                                // Kind 1 with kind 1 shows up to four diagonal grid effects around
                                // s1 and a 3 by 3 spread that starts one tile down-left of it. A
                                // diagonal is skipped when it would leave 0..7. For example, at
                                // column 0, row 7 only the effect at (1, 6) is shown, while the
                                // spread still starts at (-1, 6).
                                if (kind1 == 1) {
                                    if (kind2 == 1) {
                                        int column = s1.getColumn();
                                        int row = s1.getRow();
                                        if (column > 0) {
                                            int up = row + 1;
                                            if (up < 8) {
                                                GridEffects.showGridEffectFull(column - 1, up, true, false, true, false);
                                            }
                                        }
                                        int right = column + 1;
                                        if (right < 8) {
                                            int up = row + 1;
                                            if (up < 8) {
                                                GridEffects.showGridEffectFull(right, up, false, true, true, false);
                                            }
                                        }
                                        if (column > 0 && row > 0) {
                                            GridEffects.showGridEffectFull(column - 1, row - 1, true, false, false, true);
                                        }
                                        if (right < 8 && row > 0) {
                                            GridEffects.showGridEffectFull(right, row - 1, false, true, false, true);
                                        }
                                        GridEffects.showEffect(column, row);
                                        SoundEffects.playSound(54);
                                        SpreadAction.createAt(s1, column - 1, row - 1, 3, 3, null);
                                        combined = true;
                                    } else if (kind2 == 2 || kind2 == 3) {
                                        int column = s1.getColumn();
                                        int row = s1.getRow();
                                        int column2 = s2.getColumn();
                                        int row2 = s2.getRow();
                                        GridEffects.showGridEffect(column2, row2, column == column2);
                                        GridEffects.showEffect(column, row);
                                        SoundEffects.playSound(53);
                                        SoundEffects.playSound(54);
                                        int startX = Math.min(column, column2);
                                        int startY = Math.min(row, row2);
                                        int spreadX = column == column2 ? 2 : 1;
                                        SpreadAction.createAt(s1, startX, startY, spreadX, 3 - spreadX, null);
                                        combined = true;
                                    } else {
                                        combined = false;
                                    }
                                } else if (kind1 == 2 || kind1 == 3) {
                                    // Mirror of the case above with the roles swapped: the line
                                    // effect is at s1 and the burst is at s2, with the same spread
                                    // sizes.
                                    if (kind2 == 1) {
                                        int column = s1.getColumn();
                                        int row = s1.getRow();
                                        int column2 = s2.getColumn();
                                        int row2 = s2.getRow();
                                        GridEffects.showGridEffect(column, row, column == column2);
                                        GridEffects.showEffect(column2, row2);
                                        SoundEffects.playSound(53);
                                        SoundEffects.playSound(54);
                                        int startX = Math.min(column, column2);
                                        int startY = Math.min(row, row2);
                                        int spreadX = column == column2 ? 2 : 1;
                                        SpreadAction.createAt(s1, startX, startY, spreadX, 3 - spreadX, null);
                                        combined = true;
                                    } else if (kind2 == 2 || kind2 == 3) {
                                        int column = s1.getColumn();
                                        int row = s1.getRow();
                                        GridEffects.showGridEffect(column, row, true);
                                        GridEffects.showGridEffect(column, row, false);
                                        SoundEffects.playSound(53);
                                        SpreadAction.createAt(s1, column, row, 1, 1, null);
                                        combined = true;
                                    } else {
                                        combined = false;
                                    }
                                } else {
                                    combined = false;
                                }
                                // Only the combos resolved in this block mark both gems as
                                // swapping and start a 0.17 move. The kind-4 branches skip this
                                // step.
                                if (combined) {
                                    s1.setSwapping(true);
                                    s2.setSwapping(true);
                                    s1.startMove(0.17f, -1);
                                    s2.startMove(0.17f, -1);
                                }
                            } else {
                                EffectLauncher.launch(s2, s1, true);
                                combined = true;
                            }
                        }
                        // A combined swap scores computeScore(true) plus the points of both gems,
                        // and the total is passed to addDistance.
                        if (combined) {
                            int x = Scoring.computeScore(true) + Scoring.pointsFor(s1);
                            Scoring.addDistance(x + Scoring.pointsFor(s2));
                        }
                    }

                    // An ordinary swap or an undo takes a pooled MoveAnimator and links both gems
                    // to it. The gems are then flagged as animating and draggable, so other code
                    // can tell they are mid-swap.
                    if (!combined) {
                        MoveAnimator animator = Pools.get(MoveAnimator.class, 100).obtain();
                        animator.firstPiece = s1;
                        animator.secondPiece = s2;
                        animator.reverse = undo;
                        s1.setAnimating(true);
                        s1.setDraggable(true);
                        s1.moveAnimator = animator;
                        Gem second = animator.secondPiece;
                        second.setAnimating(true);
                        second.setDraggable(true);
                        second.moveAnimator = animator;
                        // The first gem is brought to the front so it draws over the second while
                        // they cross.
                        animator.firstPiece.toFront();
                        // The bounce targets are read from the gems' tiles before the occupants
                        // are exchanged below. The first gem's sequence ends with the animator's
                        // idle and swap actions.
                        animator.firstAction = Actions.sequence(MoveAnimator.buildBounce(animator.secondPiece.tile, true), animator.idleAction, animator.swapAction);
                        animator.secondAction = MoveAnimator.buildBounce(animator.firstPiece.tile, false);
                        animator.firstPiece.addAction(animator.firstAction);
                        animator.secondPiece.addAction(animator.secondAction);
                        Tile firstTile = animator.firstPiece.tile;
                        Gem secondPiece = animator.secondPiece;
                        Tile secondTile = secondPiece.tile;
                        // The tiles swap occupants immediately, while the actions only animate the
                        // gems. Tile-based logic therefore sees the new layout from this frame on.
                        firstTile.setOccupant(secondPiece);
                        secondTile.setOccupant(animator.firstPiece);
                    } else {
                        ((MainTutorialScreen) MoveAnimator.listener).onActionDone(s1, s2, undo);
                    }
                }
                // The request is freed whether or not the swap ran.
                Pools.free(request);
            }
            super.act(delta);
            // Movement updates are off during the children's actions. They stay off for the whole
            // frame while the dimmer is visible and are turned back on only for frames that run
            // the physics below.
            MovingActor.updatesEnabled = false;
            if (!isAnimating()) {
                MovingActor.updatesEnabled = true;

                // let gems fall into empty tiles, spawning new ones at the top
                CellGrid gravity = this.columns;
                for (int columnIndex = 0; columnIndex < 8; columnIndex++) {
                    CellGrid.Column column = gravity.columns[columnIndex];
                    column.prepare();
                    // scan is the search position above the current hole and only moves upward
                    // within a column. Math.max keeps it at least one tile above the hole being
                    // filled.
                    int scan = 0;
                    for (int row = 0; row < GameConfig.COLUMN; row++) {
                        Tile tile = column.tileAt(row);
                        // Only an empty tile that can move and is idle counts as a hole to fill.
                        if (tile.occupant == null && tile.canMove && tile.isIdle()) {
                            scan = Math.max(scan, row + 1);
                            while (true) {
                                boolean blocked;
                                if (scan < GameConfig.COLUMN) {
                                    Tile above = column.tileAt(scan);
                                    boolean canDrop;
                                    if (above.isIdle()) {
                                        Gem gem = above.occupant;
                                        canDrop = gem != null && gem.canFall();
                                    } else {
                                        canDrop = false;
                                    }
                                    // Empty idle tiles are skipped over. Any other obstacle,
                                    // meaning a tile that is not idle or a gem that cannot fall,
                                    // blocks the search. row then jumps to the blocker, so the
                                    // outer loop resumes above it.
                                    if (!canDrop) {
                                        if (above.isIdle()) {
                                            Gem gem = above.occupant;
                                            if (gem == null || gem.canFall()) {
                                                scan++;
                                                continue;
                                            }
                                        }
                                        blocked = true;
                                        row = scan;
                                    } else {
                                        blocked = false;
                                    }
                                } else {
                                    blocked = false;
                                }
                                if (!blocked) {
                                    // Either a falling gem was found at scan and moves down into
                                    // the hole, or the search passed the top and a new gem is
                                    // spawned for this hole.
                                    if (scan < GameConfig.COLUMN) {
                                        Gem falling = column.tileAt(scan).occupant;
                                        falling.setFalling(true);
                                        tile.setOccupant(falling);
                                        column.tileAt(scan).setOccupant(null);
                                        CellGrid.CellItem[] slots = column.slots;
                                        // The column's slot entry moves with the gem, so its fall
                                        // bookkeeping follows it to the new tile.
                                        slots[row] = slots[scan];
                                        slots[scan] = null;
                                    } else {
                                        // A locked hole is not refilled from above. The break ends
                                        // the search for this hole only, and the row loop
                                        // continues.
                                        if (tile.isLocked()) {
                                            break;
                                        }
                                        int columnX = column.index;
                                        Gem spawned = column.board.spawnGem(columnX, row);
                                        BoardState2 colorRules = getInstance().hintSolver;
                                        // With default rules, the random variant from spawnGem is
                                        // kept. Otherwise it is kept only when no color has mode 1
                                        // or 2.
                                        if (!colorRules.isDefault()) {
                                            int[] modes = colorRules.colorModes;
                                            // prefer colors marked 2, else the first color marked 1
                                            boolean preferred = false;
                                            for (int color = 0; color < modes.length; color++) {
                                                if (modes[color] == 2) {
                                                    spawned.setVariant(color);
                                                    preferred = true;
                                                    break;
                                                }
                                            }
                                            if (!preferred) {
                                                for (int color = 0; color < modes.length; color++) {
                                                    if (modes[color] == 1) {
                                                        spawned.setVariant(color);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        spawned.setFalling(true);
                                        spawned.setX(tile.getX());
                                        // New gems start above the board. When scan is 8 the
                                        // offset term is zero, and each further spawn in the same
                                        // column this frame sits 60 higher, so the gems fall in as
                                        // a stack.
                                        spawned.setY(ScreenMetrics.getOffsetY() + 800 - 134.0f - column.board.getY() + (scan - 8) * 60);
                                        tile.setOccupant(spawned);
                                        // A fresh pooled CellItem is tied to the spawned gem and
                                        // the board, so the fall loop picks it up after
                                        // rebuildQueue.
                                        column.slots[row] = Pools.get(CellGrid.CellItem.class, 100).obtain();
                                        CellGrid.CellItem[] slots = column.slots;
                                        slots[row].gem = spawned;
                                        slots[row].board = column.board;
                                    }
                                    scan++;
                                }
                                break;
                            }
                        }
                    }
                    // The fall queue is rebuilt after the refill. In the loop below, entry.prev is
                    // treated as the gem directly beneath.
                    column.rebuildQueue();
                    for (CellGrid.CellItem entry = (CellGrid.CellItem) column.fallQueue.first; entry != null; entry = (CellGrid.CellItem) entry.next) {
                        if (entry.gem.isFalling()) {
                            float velocity = entry.velocity;
                            float remaining;
                            // A negative velocity means the gem is already moving down with y
                            // decreasing. It moves for the whole frame with no delay.
                            if (velocity < 0.0f) {
                                entry.delay = 0.0f;
                                remaining = delta;
                            } else {
                                // A gem at rest or rising checks the gem beneath it. If that gem
                                // is not rising, and this one would match or pass its speed while
                                // reaching within a tile of it this frame, this gem waits. When
                                // the gem beneath rests, the wait is its delay plus 0.05, so a
                                // resting stack starts bottom first at 0, 0.05, 0.10 and so on.
                                float nextVelocity = GameConfig.GRAVITY * delta + velocity;
                                if (nextVelocity > 0.0f) {
                                    entry.delay = 0.0f;
                                    remaining = delta;
                                } else {
                                    CellGrid.CellItem below = (CellGrid.CellItem) entry.prev;
                                    if (below != null && !(below.velocity > 0.0f)) {
                                        float y = entry.gem.getY();
                                        float nextY = GameHelper.displacement(entry.velocity, GameConfig.GRAVITY, delta) + y;
                                        if (nextVelocity <= below.velocity && nextY <= below.gem.getY() + GameConfig.TILE_SIZE) {
                                            float belowVelocity = below.velocity;
                                            if (belowVelocity == 0.0f) {
                                                entry.delay = below.delay + 0.05f;
                                            } else {
                                                // When the gem beneath is already moving, the wait
                                                // is 0.05 minus belowVelocity divided by GRAVITY,
                                                // floored at zero.
                                                entry.delay = Math.max(0.0f, 0.05f - (belowVelocity - 0.0f) / GameConfig.GRAVITY);
                                            }
                                            float current = entry.velocity;
                                            // A rising gem is first carried to the point where its
                                            // velocity reaches zero, after time -current/GRAVITY.
                                            // Only the rest of the frame is left for the code
                                            // below.
                                            if (current > 0.0f) {
                                                float gravityForce = GameConfig.GRAVITY;
                                                float stopTime = (0.0f - current) / gravityForce;
                                                entry.gem.moveBy(0.0f, GameHelper.displacement(current, gravityForce, stopTime));
                                                entry.velocity = 0.0f;
                                                remaining = delta - stopTime;
                                            } else {
                                                remaining = delta;
                                            }
                                        } else {
                                            remaining = delta;
                                        }
                                        float delay = entry.delay;
                                        // A delay consumes frame time first. For example, delay
                                        // 0.05 with 0.016 remaining leaves delay 0.034 and no
                                        // movement, while delay 0.01 with 0.016 remaining leaves
                                        // 0.006 of movement.
                                        if (delay > 0.0f) {
                                            float left = delay - remaining;
                                            entry.delay = left;
                                            if (left >= 0.0f) {
                                                remaining = 0.0f;
                                            } else {
                                                remaining = -left;
                                                entry.delay = 0.0f;
                                            }
                                        }
                                    } else {
                                        entry.delay = 0.0f;
                                        remaining = delta;
                                    }
                                }
                            }
                            if (remaining > 0.0f) {
                                // Looks ahead to the row the gem would reach this frame. If that
                                // cell is open and its tile has flags 1 and 4, the gem stops
                                // instead of moving.
                                int columnX = TileGrid.toColumn(entry.gem.getX());
                                float step = GameHelper.displacement(entry.velocity, GameConfig.GRAVITY, remaining);
                                int targetRow = TileGrid.toRow(entry.gem.getY() + step);
                                if (entry.board.isPassable(columnX, targetRow)) {
                                    Tile target = entry.board.getTile(columnX, targetRow);
                                    if (target.hasFlags(1) && target.hasFlags(4)) {
                                        // When the gem stops while falling into a lower row, it
                                        // snaps to its current row's y and is queued as a landing
                                        // entry in dropper, with flag 64 added to the gem.
                                        if (entry.velocity < 0.0f && TileGrid.toRow(entry.gem.getY()) - targetRow > 0) {
                                            Actor gemActor = entry.gem;
                                            gemActor.setY(TileGrid.rowToY(TileGrid.toRow(gemActor.getY())));
                                            ActorPool landing = entry.board.dropper;
                                            Gem landed = entry.gem;
                                            ActorPool.LandingEntry landingEntry = Pools.get(ActorPool.LandingEntry.class, 100).obtain();
                                            landingEntry.tile = landed;
                                            landed.getY();
                                            landingEntry.tile.addFlags(64);
                                            landing.entries.add(landingEntry);
                                        }
                                        entry.velocity = 0.0f;
                                    } else {
                                        entry.gem.moveBy(0.0f, step);
                                        entry.velocity = GameConfig.GRAVITY * remaining + entry.velocity;
                                    }
                                } else {
                                    entry.gem.moveBy(0.0f, step);
                                    entry.velocity = GameConfig.GRAVITY * remaining + entry.velocity;
                                }
                                // Keeps gems from overlapping: if the gem dipped below one
                                // TILE_SIZE above the gem beneath, it is lifted back and takes
                                // that gem's velocity.
                                CellGrid.CellItem below = (CellGrid.CellItem) entry.prev;
                                if (below != null && entry.gem.getY() < below.gem.getY() + GameConfig.TILE_SIZE) {
                                    entry.gem.setY(below.gem.getY() + GameConfig.TILE_SIZE);
                                    entry.velocity = below.velocity;
                                }
                            }
                            // landed on its tile: stop and squash
                            if (entry.gem.getY() < entry.gem.tile.getY() + 1.0f) {
                                Gem gem = entry.gem;
                                // The gem lands within one unit above its tile. Position, velocity
                                // and delay snap to rest so the entry stops falling.
                                gem.setY(gem.tile.getY());
                                entry.gem.setFalling(false);
                                entry.velocity = 0.0f;
                                entry.delay = 0.0f;
                                // The squash impulse is 2 instead of 4 when the tile below is
                                // locked. The size spring further down turns these impulses into a
                                // briefly wider, shorter gem.
                                if (entry.gem.tile.getBelow() != null && entry.gem.tile.getBelow().isLocked()) {
                                    MovingActor squash = entry.gem;
                                    squash.accelerationY -= 2.0f;
                                    squash.accelerationX += 2.0f;
                                } else {
                                    MovingActor squash = entry.gem;
                                    squash.accelerationY -= 4.0f;
                                    squash.accelerationX += 4.0f;
                                }
                            }
                        }
                    }
                }

                // pull gems towards their tiles
                BoardBuilder builder = this.slider;
                for (int x = 0; x < GameConfig.ROW; x++) {
                    for (int y = 0; y < GameConfig.COLUMN; y++) {
                        // Gems with physicsActive are pulled by a damped spring. The target
                        // velocity is the distance to the tile times settleStiffness and delta,
                        // and the velocity moves towards it by the fraction fadeSpeed.
                        Gem gg = builder.board.getTile(x, y).occupant;
                        if (gg != null && gg.physicsActive) {
                            if (!gg.isRemoved() && !gg.hasAnyFlag(2) && !(gg.effect instanceof FusionEffect)) {
                                // Falling gems get only the horizontal pull, since the fall queue
                                // drives their vertical motion.
                                if (gg.isFalling()) {
                                    gg.velocityY = 0.0f;
                                }
                                float tileX = builder.board.getTile(x, y).getX();
                                float oldVelocityX = gg.velocityX;
                                float pullX = (tileX - gg.getX()) * GameConfig.settleStiffness * delta;
                                gg.velocityX = (pullX - gg.velocityX) * GameConfig.fadeSpeed + oldVelocityX;
                                if (!gg.isFalling()) {
                                    float tileY = builder.board.getTile(x, y).getY();
                                    float oldVelocityY = gg.velocityY;
                                    float pullY = (tileY - gg.getY()) * GameConfig.settleStiffness * delta;
                                    gg.velocityY = (pullY - gg.velocityY) * GameConfig.fadeSpeed + oldVelocityY;
                                }
                            } else {
                                // Removed gems, gems with flag 2 and gems under a FusionEffect are
                                // held still.
                                gg.velocityY = 0.0f;
                                gg.velocityX = 0.0f;
                            }
                        }
                    }
                }

                // spring gem sizes back to the tile size
                for (int row = 0; row < GameConfig.ROW; ++row) {
                    for (int col = 0; col < GameConfig.COLUMN; ++col) {
                        Gem gem = getInstance().getTile(row, col).occupant;
                        if (gem != null) {
                            // accelerationX and accelerationY act as size velocities, pulled by
                            // 0.07 of the gap to TILE_SIZE and damped by 0.55 of themselves. For
                            // example, a width of TILE_SIZE with accelerationX 4 grows by 4, and
                            // accelerationX becomes 4 - 2.2 = 1.8, because the gap is measured
                            // before the resize.
                            float w = (GameConfig.TILE_SIZE - gem.getWidth()) * 0.07f - gem.accelerationX * 0.55f;
                            float h = (GameConfig.TILE_SIZE - gem.getHeight()) * 0.07f - gem.accelerationY * 0.55f;
                            gem.setWidth(gem.getWidth() + gem.accelerationX);
                            gem.setHeight(gem.getHeight() + gem.accelerationY);
                            gem.accelerationX += w;
                            gem.accelerationY += h;
                        }
                    }
                }
            } else if (!this.instant) {
                // On dimmed frames the shake is cleared unless startShake set instant.
                this.shakeX = 0.0f;
                this.shakeY = 0.0f;
            }

            // Each axis gets a random sign every frame, so the shake jitters around the target.
            // Offsets under 0.008 count as zero.
            float offsetX = GameConfig.bounceScale * (Math.random() < 0.5 ? 1 : -1) * this.shakeX;
            float offsetY = GameConfig.bounceScale * (Math.random() < 0.5 ? 1 : -1) * this.shakeY;
            float adx1 = MathUtils.isZero(offsetX, 0.008f) ? 0.0f : offsetX;
            float ady1 = MathUtils.isZero(offsetY, 0.008f) ? 0.0f : offsetY;
            float oldVelocityX = this.velocityX;
            // The pull is the distance to the target times scaleUp and zoom, plus the shake
            // offset. The velocity is blended towards it by scaleDown.
            float pushX = (this.targetX - this.getX()) * GameConfig.scaleUp * this.zoom + adx1;
            this.velocityX = (pushX - this.velocityX) * GameConfig.scaleDown + oldVelocityX;
            float oldVelocityY = this.velocityY;
            float pushY = (this.targetY - this.getY()) * GameConfig.scaleUp * this.zoom + ady1;
            this.velocityY = (pushY - this.velocityY) * GameConfig.scaleDown + oldVelocityY;
            this.velocityX = MathUtils.isZero(this.velocityX, 0.008f) ? 0.0f : this.velocityX;
            this.velocityY = MathUtils.isZero(this.velocityY, 0.008f) ? 0.0f : this.velocityY;
            // If the next step would leave the 15-unit band around the target on either axis, zoom
            // is halved, which weakens later pulls. The position below is clamped to the band in
            // any case.
            if (this.getX() + this.velocityX > this.targetX + 15.0f || this.getX() + this.velocityX < this.targetX - 15.0f || this.getY() + this.velocityY > this.targetY + 15.0f || this.getY() + this.velocityY < this.targetY - 15.0f) {
                this.zoom *= 0.5f;
            }

            this.setX(MathUtils.clamp(this.getX() + this.velocityX, this.targetX - 15.0f, this.targetX + 15.0f));
            this.setY(MathUtils.clamp(this.getY() + this.velocityY, this.targetY - 15.0f, this.targetY + 15.0f));
            // Once both velocities are zero, the board snaps exactly onto the target, dropping any
            // leftover offset.
            if (this.velocityX == 0.0f && this.velocityY == 0.0f) {
                this.setPosition(this.targetX, this.targetY);
            }

            // The shake decays geometrically. For example, damping 0.9 turns amplitude 10 into 9
            // and then 8.1.
            float damping = this.shakeDamping;
            this.shakeX = this.shakeX * damping;
            this.shakeY *= damping;
            int phase = GameScreen.instance.phase;
            // Special-type assignment and match marking are skipped in screen phases 3 and 10 and
            // whenever a popup is open.
            if (phase != 3 && phase != 10 && PopupManager.getInstance().isEmpty()) {
                // hand pending special types to gems that have entered the board
                PieceGroup pieces = this.spawner;
                // Lanes are shuffled so pending types land in random columns. In each lane only
                // the topmost gem that is not removed is checked. It takes the next type only if
                // it is kind 0 and no more than 5 below the height where the first gem spawned in
                // a column appears, so each lane takes at most one type per frame.
                if (pieces.pendingTypes.size() > 0) {
                    float threshold = ScreenMetrics.getOffsetY() + 800 - 134.0f - pieces.board.getY() - 5.0f;
                    GameHelper.shuffleArray(pieces.lanes, MathUtils.random);
                    for (int lane : pieces.lanes) {
                        if (pieces.pendingTypes.size() <= 0) {
                            break;
                        }
                        int row = GameConfig.COLUMN;
                        while (row > 0) {
                            row--;
                            Gem gem = pieces.board.getTile(lane, row).occupant;
                            if (gem == null || gem.isRemoved()) {
                                continue;
                            }
                            if (gem.getY() >= threshold && gem.kind == 0) {
                                gem.setType(pieces.pendingTypes.pop().intValue());
                            }
                            break;
                        }
                    }
                }

                this.matchFinder.update();

                MatchGrid scanner = this.matchScanner;
                // Every matched flag is cleared. matched[x][y] then records the tiles that hold a
                // solid-type gem without any of flags 139, and only those can join a run.
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        Gem gem = scanner.board.getTile(x, y).occupant;
                        if (gem != null) {
                            gem.setMatched(false);
                        }
                    }
                }
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        boolean[] matchedColumn = scanner.matched[x];
                        Tile tile = scanner.board.getTile(x, y);
                        Gem gem = tile.occupant;
                        matchedColumn[y] = gem != null && !gem.hasAnyFlag(139) && EffectHelper.isSolidType(gem);
                    }
                }

                // mark runs of three or more that touch a matched or falling gem, until nothing changes
                boolean changed;
                // A run of three or more is marked only when a gem after its first is already
                // matched or falling, so marks spread from falling gems and from earlier runs. For
                // example, a vertical run whose top gem is falling becomes matched, and a
                // horizontal run crossing one of its gems is marked in the same or a later pass.
                do {
                    changed = false;
                    for (int x = 0; x < 8; x++) {
                        int y = 0;
                        // A run must start at index 5 or lower to fit three on an 8-long line.
                        // After a run, y is left on the first gem past it, and the scan resumes
                        // there without incrementing.
                        while (y <= 5) {
                            if (scanner.matched[x][y]) {
                                int color = scanner.board.getTile(x, y).occupant.color;
                                boolean touched = false;
                                int length = 1;
                                while (++y < 8 && scanner.matched[x][y]) {
                                    Gem gem = scanner.board.getTile(x, y).occupant;
                                    if (gem.color != color) {
                                        break;
                                    }
                                    if (gem.isMatched() || gem.isFalling()) {
                                        touched = true;
                                    }
                                    length++;
                                }
                                if (length >= 3 && touched) {
                                    for (; length > 0; length--) {
                                        // y now points one past the run, so y - length walks back
                                        // over exactly the gems of the run.
                                        Gem gem = scanner.board.getTile(x, y - length).occupant;
                                        if (!gem.isMatched()) {
                                            gem.setMatched(true);
                                            changed = true;
                                        }
                                    }
                                }
                                continue;
                            }
                            y++;
                        }
                    }
                    // The same scan runs along x for each y, so horizontal runs are marked too.
                    for (int y = 0; y < 8; y++) {
                        int x = 0;
                        while (x <= 5) {
                            if (scanner.matched[x][y]) {
                                int color = scanner.board.getTile(x, y).occupant.color;
                                boolean touched = false;
                                int length = 1;
                                while (++x < 8 && scanner.matched[x][y]) {
                                    Gem gem = scanner.board.getTile(x, y).occupant;
                                    if (gem.color != color) {
                                        break;
                                    }
                                    if (gem.isMatched() || gem.isFalling()) {
                                        touched = true;
                                    }
                                    length++;
                                }
                                if (length >= 3 && touched) {
                                    for (; length > 0; length--) {
                                        Gem gem = scanner.board.getTile(x - length, y).occupant;
                                        if (!gem.isMatched()) {
                                            gem.setMatched(true);
                                            changed = true;
                                        }
                                    }
                                }
                                continue;
                            }
                            x++;
                        }
                    }
                } while (changed);
            }

            // Runs on every visible frame, including dimmed frames and the excluded phases.
            ListenerRegistry.getActive().update(delta);
            MatchFinder mf = this.idleChecker;
            // handleIdle fires once per needsRecheck, and only when hasNoMoves holds. The flag is
            // then cleared so handleIdle is not repeated until something sets the flag again.
            if (mf.needsRecheck && mf.board.hasNoMoves()) {
                mf.handleIdle();
                mf.needsRecheck = false;
            }
        }
    }

    @Override
    public boolean isPassable(int row, int col) {
        // Delegates to TileGrid.isOpen with the same index order that getTile uses.
        return this.grid.isOpen(row, col);
    }

    @Override
    public void occupy(int row, int col) {
        // Places the cursor only on an open, swappable tile and restarts its timer. Any other
        // position leaves the cursor unchanged.
        if (this.grid.isOpen(row, col) && isSwappable(this.grid.tiles[row][col])) {
            SpinningMarker marker = this.cursor;
            marker.row = row;
            marker.col = col;
            // The first index goes to tileCenterX and the second to tileCenterY, so row is the
            // horizontal coordinate here.
            marker.setX(TileGrid.tileCenterX(row));
            marker.setY(TileGrid.tileCenterY(col));
            marker.setVisible(true);
            marker.elapsed = 0.0f;
        }
    }

    @Override
    public void cancel() {
        this.cursor.clearState();
    }

    @Override
    public boolean isOccupied(int row, int col) {
        // True only where the cursor last recorded its row and column.
        return this.grid.isOpen(row, col) && this.cursor.row == row && this.cursor.col == col;
    }

    @Override
    public boolean tryMove(int row, int col, int col1, int row2) {
        // Checks that both cells are open and the rules allow the move, then queues a request
        // instead of swapping now. It returns true once the request is queued, even though act
        // re-checks swappability later and may drop it.
        EffectQueue handler = this.swapHandler;
        if (handler.board.isOpen(row, col) && handler.board.isOpen(col1, row2) && handler.rules.canMove(row, col, col1, row2)) {
            EffectQueue.SwapRequest request = handler.new SwapRequest();
            request.fromX = row;
            request.fromY = col;
            request.toX = col1;
            request.toY = row2;
            request.undo = false;
            // append to the end of the request queue
            DualSlot requests = handler.pendingEffects;
            // The request is linked at the tail. When the queue is empty (tail is null), it also
            // becomes the head.
            ListNode tail = requests.second;
            request.next = null;
            request.prev = tail;
            requests.second = request;
            if (tail == null) {
                requests.first = request;
            } else {
                tail.next = request;
            }
            return true;
        }
        return false;
    }

    public Tile getTile(int row, int col) {
        // There is no bounds check, so indices outside the tile array throw
        // ArrayIndexOutOfBoundsException.
        return this.grid.tiles[row][col];
    }

    public Gem spawnGem(int row, int col) {
        PieceGroup pieces = this.spawner;
        // Takes a pooled Gem and clears its flags and type. The variant is drawn from
        // 0..starCount-1, because MathUtils.random(n) is inclusive, so starCount must be at least
        // 1. act then overrides the new gem's position, falling state and possibly its variant.
        Gem gem = Pools.get(Gem.class, 100).obtain();
        gem.flags = 0;
        gem.setType(0);
        gem.setVariant(MathUtils.random(LevelState.instance.starCount - 1));
        pieces.board.grid.tiles[row][col].setOccupant(gem);
        pieces.layer.addActor(gem);
        return gem;
    }

    public void reset() {
        // Stops the board's own actions and motion, then clears the cursor, overlay, effect layers
        // and swap queue.
        this.clearActions();
        this.shakeX = 0.0f;
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.setPosition(this.targetX, this.targetY);
        this.cursor.clearState();
        this.overlay.resetOverlay();
        this.effects.reset();
        this.fxLayer.reset();
        this.effects.clear();
        this.fxLayer.clear();
        this.swapHandler.reset();

        CellGrid gravity = this.columns;
        // Each column's fall cache is emptied and its CellItems returned to the pool, so no fall
        // entry from the old board survives.
        for (int x = 0; x < GameConfig.ROW; x++) {
            CellGrid.Column column = gravity.columns[x];
            DualSlot queue = column.cache;
            queue.first = null;
            queue.second = null;
            for (int y = 0; y < 8; y++) {
                CellGrid.CellItem[] slots = column.slots;
                if (slots[y] != null) {
                    Pools.free(slots[y]);
                    column.slots[y] = null;
                }
            }
        }

        // Landing entries are removed through the iterator before being freed, so the list ends
        // empty.
        Iterator<ActorPool.Entry> entries = this.dropper.entries.iterator();
        while (entries.hasNext()) {
            ActorPool.Entry entry = entries.next();
            entries.remove();
            Pools.free(entry);
        }

        this.hintSolver.current = null;
        MatchFinder mf = this.idleChecker;
        mf.needsRecheck = false;
        mf.skipNext = false;

        TileGrid tileGrid = this.grid;
        // The free lists of the PoolableEffect and GemComponent pools are emptied, so later obtains
        // create new instances.
        Pools.get(PoolableEffect.class, 64).clear();
        for (int x = 0; x < GameConfig.ROW; x++) {
            for (int y = 0; y < GameConfig.COLUMN; y++) {
                // Every tile's state, flags, behaviour, links, actions, path and timer fields are
                // reset. fillState.stage is read from stateFlags just after stateFlags was set to
                // 0, so the stage ends at 0.
                Tile tile = tileGrid.tiles[x][y];
                tile.state = 0;
                PoolableEffect marker = tile.behavior;
                if (marker != null) {
                    marker.release();
                }
                tile.behavior = null;
                tile.idSource.clear();
                LinkedList<Tile> linked = tile.neighbors;
                if (linked != null) {
                    linked.clear();
                    tile.neighbors = null;
                }
                tile.clearActions();
                tile.pending = false;
                tile.age = 100.0f;
                tile.pendingDelays.clear();
                tile.setOccupant(null);
                tile.canMove = true;
                tile.setVisible(true);
                tile.flags = 0;
                tile.stateFlags = 0;
                Tile.PathState shake = tile.pathState;
                shake.started = false;
                shake.offsetX = 0.0f;
                shake.offsetY = 0.0f;
                shake.length = 0.0f;
                shake.travel = 0.0f;
                shake.angle = 0.0f;
                shake.arrowRegion = null;
                Tile.StageTimer rotation = tile.fillState;
                rotation.stage = tile.stateFlags & 3;
                rotation.interval = 0.0f;
                rotation.elapsed = 0.0f;
            }
        }

        PieceGroup pieces = this.spawner;
        // Gem actors are removed from both the main and top layers, the ActorComponent free list
        // is emptied, and pending special types are dropped.
        PieceGroup.clearGroup(pieces.layer);
        PieceGroup.clearGroup(pieces.topLayer);
        Pools.get(ActorComponent.class, 64).clear();
        pieces.pendingTypes.clear();

        WallGrid walls = this.swapMask;
        // Walls are cleared in place, so the arrays keep their sizes.
        for (int i = 0; i < walls.verticalWalls.length; i++) {
            Arrays.fill(walls.verticalWalls[i], false);
        }
        for (int i = 0; i < walls.horizontalWalls.length; i++) {
            Arrays.fill(walls.horizontalWalls[i], false);
        }

        SkipController.getInstance().reset();
        // Trails are removed through the iterator and returned to their pool.
        Iterator<TrailEffect> trails = TrailEffect.trails.iterator();
        while (trails.hasNext()) {
            TrailEffect te = trails.next();
            trails.remove();
            Pools.free(te);
        }

        // Each set in use is emptied and added to the available list once, since contains guards
        // against duplicates. inUse is cleared only after the loop.
        for (HashSet<Gem> set : SetPool.inUse) {
            set.clear();
            if (!SetPool.available.contains(set)) {
                SetPool.available.add(set);
            }
        }

        SetPool.inUse.clear();
        // Hiding the dimmer makes isAnimating false, so the next frame runs gravity and settling
        // again.
        this.dimmer.setVisible(false);
        this.swapQueue.clear();
    }

    public Array<Gem> collectGems(boolean skipDead) {
        // Builds a new Array on each call, scanning all tiles in column-major order. It keeps
        // kind-0 gems that are not removed and, when skipDead is true, only those on swappable
        // tiles.
        Array<Gem> result = new Array<Gem>();
        for (int col = 0; col < GameConfig.ROW; ++col) {
            for (int i = 0; i < GameConfig.COLUMN; ++i) {
                Gem gg = this.getTile(col, i).occupant;
                if (gg != null && gg.kind == 0 && (!skipDead || isSwappable(this.getTile(col, i))) && !gg.isRemoved()) {
                    result.add(gg);
                }
            }
        }
        return result;
    }

    public Gem randomGem(boolean forSwap) {
        // Uses the same filter as collectGems but reuses candidates and picks one entry uniformly.
        // It returns null when nothing qualifies, for example on an empty board or when forSwap is
        // set and no tile is swappable.
        this.candidates.clear();

        Gem g;
        for (int x = 0; x < GameConfig.ROW; ++x) {
            for (int y = 0; y < GameConfig.COLUMN; ++y) {
                g = this.getTile(x, y).occupant;
                if (g != null && g.kind == 0 && (!forSwap || isSwappable(this.getTile(x, y))) && !g.isRemoved()) {
                    this.candidates.add(g);
                }
            }
        }
        if (this.candidates.isEmpty()) {
            return null;
        } else {
            int index = MathUtils.random(this.candidates.size() - 1);
            return this.candidates.get(index);
        }
    }

    @Override
    public String toString() {
        // Each y builds one line that is prepended to the result, so y = 0 prints last and the
        // board reads with y growing upward. Empty tiles print a fixed placeholder, and the others
        // print kind and color.
        String board = "";
        for (int y = 0; y < GameConfig.ROW; y++) {
            String line = "";
            for (int x = 0; x < GameConfig.COLUMN; x++) {
                Gem gem = this.getTile(x, y).occupant;
                if (gem != null) {
                    line = line + " [" + gem.kind + " , " + gem.color + "]";
                } else {
                    line = line + " [xxxxxxx]";
                }
            }
            board = line + "\n" + board;
        }
        return board;
    }

    public boolean isAnimating() {
        // Defined solely by the dimmer's visibility. act and hasNoMoves both rely on it.
        return this.dimmer.isVisible();
    }

    public boolean hasNoMoves() {
        // Returns false at once if any tile is locked or holds a gem that is not ready. It
        // therefore returns true only on a settled board with no run of three matchable gems and
        // the dimmer hidden.
        for (int col = 0; col < GameConfig.ROW; ++col) {
            for (int row = 0; row < GameConfig.COLUMN; ++row) {
                Gem gem = this.getTile(col, row).occupant;
                if (this.getTile(col, row).isLocked() || gem != null && !gem.isReady()) {
                    return false;
                }
            }
        }

        MatchResolver resolver = this.matchFinder;
        for (int x = 0; x < GameConfig.ROW; x++) {
            for (int y = 0; y < GameConfig.COLUMN; y++) {
                // The resolver's matched grid is overwritten with isMatchable for every tile
                // before the scans.
                resolver.matched[x][y] = isMatchable(resolver.board.getTile(x, y));
            }
        }

        // look for any horizontal or vertical run of three
        boolean found = false;
        // The first pass runs along y for each x, and the labelled break stops at the first run
        // found. The pass along x runs only when no run was found.
        rows:
        for (int x = 0; x < GameConfig.ROW; x++) {
            int y = 0;
            while (y <= 5) {
                if (resolver.matched[x][y]) {
                    int color = resolver.board.getTile(x, y).occupant.color;
                    int length = 1;
                    // Unlike act's marking loop, only matching color is needed here; no matched or
                    // falling gem is required.
                    while (++y < 8 && resolver.matched[x][y] && resolver.board.getTile(x, y).occupant.color == color) {
                        length++;
                    }
                    if (length >= 3) {
                        found = true;
                        break rows;
                    }
                } else {
                    y++;
                }
            }
        }

        if (!found) {
            cols:
            for (int y = 0; y < GameConfig.COLUMN; y++) {
                int x = 0;
                while (x <= 5) {
                    if (resolver.matched[x][y]) {
                        int color = resolver.board.getTile(x, y).occupant.color;
                        int length = 1;
                        while (++x < 8 && resolver.matched[x][y] && resolver.board.getTile(x, y).occupant.color == color) {
                            length++;
                        }
                        if (length >= 3) {
                            found = true;
                            break cols;
                        }
                    } else {
                        x++;
                    }
                }
            }
        }

        return !found && !this.isAnimating();
    }

    public void startShake(float amount, boolean keepShaking, float damping) {
        // Amplitudes add up, so two shakes of 5 give 10. damping replaces the previous value and
        // applies to the sum, and zoom returns to 1 so the full pull comes back.
        this.instant = keepShaking;
        this.shakeDamping = damping;
        this.shakeX += amount;
        this.shakeY += amount;
        this.zoom = 1.0f;
    }

    public boolean shuffleBoard(boolean a) {
        // Collects every solid gem, then retries random orders over the same positions until one
        // passes the check, for up to 1000 tries. With a true, an arrangement passes only if it
        // has no triple match and the rules accept it. With a false, it passes if it has a triple
        // match or the rules accept it.
        if (!this.hintSolver.canShuffle()) {
            return false;
        }
        BoardState gs = this.shuffler;
        for (int bx = 0; bx < GameConfig.ROW; ++bx) {
            for (int by = 0; by < GameConfig.ROW; ++by) {
                Gem gg = gs.board.getTile(bx, by).occupant;
                // toRemove marks the positions that receive a shuffled gem. Positions without a
                // solid gem keep their occupants untouched.
                gs.matched[bx][by] = false;
                gs.toRemove[bx][by] = false;
                if (gg != null && EffectHelper.isSolidType(gg)) {
                    gs.toRemove[bx][by] = true;
                    gs.moveCandidates.add(gg);
                }
            }
        }

        // retry random arrangements until one fits, at most 1000 times
        int attempts = 0;
        boolean success;
        do {
            Collections.shuffle(gs.moveCandidates, MathUtils.random);
            int next = 0;
            for (int x = 0; x < GameConfig.ROW; ++x) {
                for (int y = 0; y < GameConfig.COLUMN; ++y) {
                    Gem[][] arrangement = gs.tiles;
                    arrangement[x][y] = null;
                    if (gs.toRemove[x][y]) {
                        // Each marked position takes the next gem from the shuffled list.
                        arrangement[x][y] = gs.moveCandidates.get(next);
                        ++next;
                    }
                }
            }

            if (a ? gs.hasTripleMatch() || !gs.rules.applyGrid(gs.tiles) : !gs.hasTripleMatch() && !gs.rules.applyGrid(gs.tiles)) {
                success = false;
            } else {
                success = true;
            }
            ++attempts;
        } while (!success && attempts < 1000L);

        // The candidate list is cleared on both outcomes so the next call starts empty. On failure
        // the tiles are left exactly as they were, since only gs.tiles changed.
        gs.moveCandidates.clear();
        if (success) {
            BoardState tg = this.shuffler;
            for (int by = 0; by < GameConfig.ROW; ++by) {
                for (int i = 0; i < GameConfig.COLUMN; ++i) {
                    Tile t = tg.board.getTile(by, i);
                    Gem[][] arrangement = tg.tiles;
                    Gem gg = arrangement[by][i];
                    // The arrangement slot is cleared as it is read, so it keeps no gem reference
                    // afterwards.
                    arrangement[by][i] = null;
                    Interpolation.Swing ea = new Interpolation.Swing(0.5f);
                    if (gg != null) {
                        t.setOccupant(gg);
                        // physicsActive is switched off, so the settling spring in act leaves
                        // these gems alone during the one-second swing move. The SettleListener
                        // action runs once the move ends.
                        gg.physicsActive = false;
                        gg.setDraggable(true);
                        gg.addAction(Actions.sequence(Actions.moveTo(t.getX(), t.getY(), 1.0f, ea), tg.new SettleListener(), Actions.run(() -> tg.getClass())));
                    }
                }
            }

            // The cursor and overlay are cleared before reporting success. true means a new
            // arrangement was applied.
            this.cursor.clearState();
            this.overlay.resetOverlay();
            return true;
        }
        return false;
    }
}

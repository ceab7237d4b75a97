/*
 * Represents one board cell as a scene2d actor that layers an overlay state, a stage counter and a
 * path marker over the gem it holds. advance, requestStop and receivePiece only record work in
 * pending, delay, pendingDelays and the anchors, and the next act consumes it: it peels one state
 * step or one stage per resolve, or schedules delayed ResolveAction and ResetBoardAction runs.
 * When every tile in neighbors is idle and still a path segment, act clears the path bits, removes
 * the gems over those tiles and flies a sprite built from prepareSlide's geometry into goal
 * counter 16. draw animates stage countdowns through StageTimer, and drawStateIcon paints the
 * overlay for the current state.
 */
package app.board.view;

import app.game.core.GameConfig;
import app.game.state.SoundEffects;
import d.e.a.a.actor.ActorGroup;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.effects.GameBoard;
import app.effects.action.ResetBoardAction;
import app.effects.action.ResolveAction;
import app.effects2.Particle;
import effects.render.EffectHelper;
import app.ui.actors.EnableTask;
import app.ui.actors.SetOriginTask;
import app.ui.actors.ShowDialogTask;
import app.board.BoardLayout;
import app.game.rules.ListenerRegistry;
import app.scoring.Scoring;
import app.gem.effects.Gem;
import d.e.a.a.e1.j.rules.RuleRegistry;
import game.effects.actions.BoardEffects;
import app.game.level.GameScreen;
import app.ui.util.DrawUtils;
import app.ui.util.IdPool;
import app.effects3.WobbleRotateAction;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import java.util.LinkedList;

/**
 * A single board cell. Bits 0-1 of {@code stateFlags} hold the remaining stage count,
 * bits 2-6 hold the path kind.
 */
public class Tile
  extends Actor
{
  /**
   * Delegate chosen by setState: ShakeEffect, PuzzleTile or GemActor for the listed states, null
   * otherwise. act updates it every frame, explodeState and decrementStage hand clearing to it
   * when it is Clearable, and the draw methods render it when it is Renderable.
   */
  public PoolableEffect behavior;
  /**
   * act walks this list with no null check, but only after BoardEffects.hasPath reports a path on
   * this tile and the tile is idle.
   */
  public LinkedList<Tile> neighbors;
  /**
   * A nonzero interval means a countdown step is running; act, isBusy and draw all treat the tile
   * as busy until it returns to zero.
   */
  public final StageTimer fillState = new StageTimer();
  /**
   * Bit 1 is the lock read by isLocked, isIdle and isMovable. fadeOutWith adds 2 or 4 on top of
   * it, and nothing in this class clears bits.
   */
  public int flags;
  public final TileGrid board;
  public final int column;
  public final int row;
  public Gem occupant;
  public PathState pathState = new PathState();
  /**
   * Set by advance or requestStop and consumed, then cleared, by the next act.
   */
  public boolean pending;
  public boolean canMove = true;
  /**
   * Runs from 0 to 1 over 0.5 s but is not attached here; drawStateIcon uses its value as alpha
   * only while its actor is this tile.
   */
  public final FloatAction progress;
  /**
   * Delays queued by receivePiece; act drains the whole queue in one frame.
   */
  public LinkedList<Float> pendingDelays = new LinkedList<>();
  /**
   * Filled by updateAnchor from a gem's kind and color, or 31 and 7 when no gem is given; passed
   * to clearAt and read by advance and resolveOccupant.
   */
  public int anchorX;
  public int anchorY;
  /**
   * Overlay kind, 0 meaning none; explodeState steps it toward 0 and isIdle, isMovable and
   * isStatic classify it.
   */
  public int state;
  public int stateFlags;
  /**
   * 100 is larger than any real request, so Math.min in advance and requestStop keeps the smallest
   * delay asked for in a frame; act restores it afterwards.
   */
  public float delay = 100.0F;
  /**
   * The spark in draw shows only while age is at most 0.3, so the start value of 100 keeps it
   * hidden until age is lowered.
   */
  public float age = 100.0F;
  public IdPool idSource;
  
  public Tile(TileGrid board, int column, int row)
  {
    this.board = board;
    this.column = column;
    this.row = row;
    // Position comes from the grid coordinates; the cell is a TILE_SIZE square.
    setBounds(TileGrid.columnToX(column), TileGrid.rowToY(row), TileGrid.TILE_SIZE, TileGrid.TILE_SIZE);
    progress = new FloatAction(0.0F, 1.0F);
    progress.setDuration(0.5F);
    idSource = new IdPool();
  }
  
  @Override
  public void act(float delta)
  {
    // A positive delay defers the resolve to a ResolveAction. Otherwise one layer comes off: the
    // state if any, else one stage. For example, state 4 with stage 2 becomes state 3 with stage 2
    // still set.
    if (pending)
    {
      float wait = delay;
      if (wait > 0.0F)
      {
        addAction(Actions.delay(wait, Actions.action(ResolveAction.class)));
      }
      else
      {
        if (state != 0) {
          explodeState();
        } else if (stateFlags != 0) {
          decrementStage();
        }
        // Resets the anchors to the no-gem values once the resolve has run.
        updateAnchor(null);
      }
    }
    else if (pendingDelays.size() > 0)
    {
      // Positive delays become delayed ResetBoardAction runs; zero or negative ones resolve the
      // occupant right away.
      while (pendingDelays.size() > 0)
      {
        float pendingDelay = pendingDelays.pop().floatValue();
        if (pendingDelay > 0.0F)
        {
          addAction(Actions.delay(pendingDelay, Actions.action(ResetBoardAction.class)));
          continue;
        }
        resolveOccupant();
      }
    }
    // Reset on every frame, whichever branch ran, so each recorded request is handled once.
    pending = false;
    delay = 100.0F;
    pendingDelays.clear();
    age += delta;
    super.act(delta);
    // The path is only checked while the world is not animating, so a path never completes during
    // an animation.
    if (BoardEffects.hasPath(stateFlags) && !board.world.isAnimating())
    {
      boolean stageIdle = (stateFlags & 3) == 0 && fillState.interval == 0.0F;
      boolean noState = state == 0;
      if (stageIdle && noState)
      {
        // The path only resolves once every tile on it is idle and still marked as a path segment.
        boolean allReady = true;
        for (Tile tile : neighbors)
        {
          boolean tileIdle = (tile.stateFlags & 3) == 0 && tile.fillState.interval == 0.0F;
          boolean tileNoState = tile.state == 0;
          if (!(tileIdle && tileNoState && BoardEffects.isPathSegment(tile.stateFlags)))
          {
            allReady = false;
            break;
          }
        }
        if (allReady)
        {
          // Reset here; prepareSlide sets it again when a new slide is prepared.
          pathState.started = false;
          for (Tile tile : neighbors)
          {
            int oldFlags = tile.stateFlags;
            if (BoardEffects.isPathSegment(oldFlags)) {
              // Clears the path kind in bits 2-6 and keeps the stage count in bits 0-1.
              tile.stateFlags &= ~0x7c;
            }
            // The sound and listener fire once, for the object's first cell (the one LevelLoader
            // finds the object by).
            if (oldFlags != tile.stateFlags && BoardEffects.isFlagGroupZero(oldFlags))
            {
              SoundEffects.playSound(45);
              ListenerRegistry.getActive().onTileChange(tile, 16, 0);
            }
          }
          // Geometry stored earlier by prepareSlide; if it never ran, these are the default zeros.
          LinkedList<Tile> path = neighbors;
          PathState slide = pathState;
          int pathType = slide.pathType;
          float offsetX = slide.offsetX;
          float offsetY = slide.offsetY;
          float length = slide.length;
          float travel = slide.travel;
          float angle = slide.angle;
          if (!GameBoard.getInstance().isAnimating())
          {
            Image image = new Image(Textures.spriteFor(pathType));
            image.setPosition(offsetX, offsetY);
            image.setSize(length, travel);
            image.setOrigin(1);
            image.setRotation(angle);
            // Rotated types 2 and 6 get an extra shift. With unit 60 and travel 120 (kind 12
            // doubles the length), type 2 moves by (30 - 120, -30) = (-90, -30).
            if (angle != 0.0F && pathType == 2)
            {
              float unit = GameConfig.tileUnit;
              image.moveBy(unit / 2.0F + -travel, -unit / 2.0F);
            }
            else if (angle != 0.0F && pathType == 6)
            {
              float unit = GameConfig.tileUnit;
              image.moveBy(-unit / 2.0F, -travel - unit / 2.0F);
            }
            for (Tile tile : path)
            {
              int tileColumn = tile.column;
              GameBoard world = tile.board.world;
              // Locks the tile and schedules its BoardUpdateTask after 0.2 s.
              tile.fadeOut(0.2F);
              // Scans rows 0 up to this tile's row in the same column. It picks gems whose flags
              // are 0 and whose y lies within this tile's vertical span.
              for (int r = 0; r <= tile.row; r++)
              {
                Gem gem = world.getTile(tileColumn, r).occupant;
                if (gem != null && gem.flags == 0 && gem.getY() >= tile.getY() && gem.getY() <= tile.getTop())
                {
                  if (BoardEffects.isSpecial(gem))
                  {
                    BoardEffects.destroy(null, gem);
                  }
                  else
                  {
                    Interpolation interpolation = Interpolation.pow3Out;
                    gem.addAction(Actions.scaleTo(0.0F, 0.0F, 0.2F, interpolation));
                    gem.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.15F, 1.15F, 0.04F, interpolation),
                        Actions.delay(0.04F, Actions.scaleTo(0.382F, 0.382F, BoardLayout.spacing, Interpolation.pow3In)),
                        Actions.delay(BoardLayout.scale, Actions.alpha(0.0F, BoardLayout.offset, interpolation))),
                        Actions.run(new EnableTask(gem))));
                    // Unlinks the gem at once so it stops counting as an occupant while its
                    // shrink-and-fade plays.
                    gem.setTile(null);
                  }
                  // Every removed gem scores its own points plus 20, special or not.
                  Scoring.addDistance(Scoring.pointsFor(gem) + 20);
                }
              }
            }
            // Builds the goal icon's stage position by summing the offsets of the upper panel, the
            // targets panel, the counter and the icon centre. Subtracting half the image size
            // lands the image's centre on the icon's centre.
            ActorGroup upperPanel = (ActorGroup) GameScreen.hudPanel.children.get("UPPER_PANEL");
            GoalPanel targets = (GoalPanel) upperPanel.children.get("TARGETS");
            GoalItemCounter counter = targets.cellActors.get(16);
            Actor icon = counter.icon;
            float panelX = upperPanel.getX();
            float targetsX = targets.getX() + panelX;
            float counterX = counter.getX() + targetsX;
            float targetX = icon.getX(1) + counterX - image.getWidth() / 2.0F;
            float panelY = upperPanel.getY();
            float targetsY = targets.getY() + panelY;
            float counterY = counter.getY() + targetsY;
            float targetY = icon.getY(1) + counterY - image.getHeight() / 2.0F;
            // Half the distance from the image centre to the board centre, so the first step
            // travels halfway there.
            float halfDx = (GameBoard.getInstance().getWidth() / 2.0F - image.getX(1)) / 2.0F;
            float halfDy = (GameBoard.getInstance().getHeight() / 2.0F - image.getY(1)) / 2.0F;
            GameScreen.addToLayer(image, 2);
            SoundEffects.playSound(85);
            // Pop towards the board centre, wobble, then fly into the goal counter.
            Action[] steps = new Action[5];
            Interpolation interpolation = Interpolation.pow3Out;
            steps[0] = Actions.parallel(Actions.rotateTo(0.0F, 0.3F, interpolation), Actions.scaleTo(1.2F, 1.2F, 0.3F, interpolation),
                Actions.moveBy(halfDx, halfDy, 0.4F, interpolation));
            steps[1] = Actions.run(new SetOriginTask(image));
            // The action comes from libGDX's pool, so its duration, velocity and elapsed are all
            // set explicitly before use.
            WobbleRotateAction wobble = Actions.action(WobbleRotateAction.class);
            wobble.duration = 1.0F;
            wobble.velocity = -10.0F;
            wobble.elapsed = 0.0F;
            steps[2] = wobble;
            steps[3] = Actions.parallel(Actions.moveTo(targetX, targetY, 0.6F, interpolation),
                Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.2F, interpolation),
                Actions.scaleTo(0.0F, 0.0F, 0.4F, Interpolation.pow3In)));
            steps[4] = Actions.run(new ShowDialogTask(16));
            image.addAction(Actions.sequence(steps));
          }
        }
      }
    }
    // The delegate updates after the path logic on every frame, whether or not any work was
    // pending.
    PoolableEffect effect = behavior;
    if (effect != null) {
      effect.update(delta);
    }
  }
  
  /**
   * Only ORs bits in, so earlier flags persist.
   */
  public void addFlags(int flag)
  {
    flags = flag | flags;
  }
  
  /**
   * Takes the anchors from the gem, then records the request through advance.
   */
  public void attachPiece(float delayTime, Gem gem)
  {
    updateAnchor(gem);
    advance(delayTime, anchorX, anchorY);
  }
  
  /**
   * A Clearable delegate takes over completely and the stage bits stay unchanged. Otherwise bits
   * 0-1 drop by one and the other bits are kept: 0x12 (stage 2, path kind 4) becomes 0x11.
   * Reaching 0 notifies the listener, and a stage already at 0 is left alone.
   */
  public void decrementStage()
  {
    PoolableEffect effect = behavior;
    if (effect != null && effect instanceof Clearable)
    {
      ((Clearable) effect).clearAt(anchorX, anchorY);
      return;
    }
    int current = stateFlags;
    if ((current & 3) != 0)
    {
      int stage = (current & 3) - 1;
      stateFlags = current & ~3 | stage;
      SoundEffects.playSound(42);
      if (stage == 0) {
        ListenerRegistry.getActive().onTileMove(this, 1, 0, true);
      }
    }
  }
  
  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    super.draw(batch, parentAlpha);
    StageTimer timer = fillState;
    int stage = timer.stage;
    // Starts a countdown step when the shown stage is above the real stage count. Each step lasts
    // 0.36 s, except the final step down to 0, which lasts 0.18 s.
    if (stage > (stateFlags & 3) && timer.interval == 0.0F)
    {
      int next = timer.stage = stage - 1;
      timer.interval = next > 0 ? 0.36F : 0.18F;
    }
    if (timer.interval != 0.0F)
    {
      // Frame time from the Android backend; the loop uses up whole intervals and carries the
      // remainder. From stage 2 to 0 with 0.4 s elapsed: stage 1 then 0, leaving 0.04 s against
      // 0.18.
      timer.elapsed = ((AndroidGraphics) Gdx.graphics).getDeltaTime() + timer.elapsed;
      while (timer.elapsed > timer.interval)
      {
        int current = timer.stage;
        if (current > (stateFlags & 3))
        {
          current--;
          timer.stage = current;
          timer.elapsed = timer.elapsed - timer.interval;
          timer.interval = current > 0 ? 0.36F : 0.18F;
          continue;
        }
        // Once the shown stage matches the stage count, the timer stops and the tile falls back to
        // the static drawing paths below.
        timer.elapsed = 0.0F;
        timer.interval = 0.0F;
      }
    }
    if (timer.interval != 0.0F)
    {
      StageTimer current = fillState;
      drawRegion(batch, (TextureRegion) Textures.animations[current.stage].getKeyFrame(current.elapsed));
      // Pushes age past 0.3 so the spark cannot overlap a countdown frame.
      age = 100.0F;
    }
    else
    {
      int current = stateFlags;
      if ((current & 3) > 0)
      {
        // Static icon for stages 1 to 3, at indices 0 to 2.
        drawRegion(batch, Textures.iconSprites[(current & 3) - 1]);
      }
      else
      {
        // Alpha is 0.7 times sin(pi times age / 0.3). It peaks at 0.7 when age is 0.15 and returns
        // to 0 at 0.3; the previous batch color is restored afterwards.
        if (age <= 0.3F)
        {
          float color = batch.getPackedColor();
          double phase = age;
          batch.setColor(1.0F, 1.0F, 1.0F,
              (float) (Math.sin(phase * 3.141592653589793 / 0.30000001192092896) * 0.699999988079071));
          drawRegion(batch, Textures.sparkSprite);
          batch.setPackedColor(color);
        }
        // The delegate draws only when no stage is showing and no countdown is running.
        PoolableEffect effect = behavior;
        if (effect != null && effect instanceof Renderable) {
          ((Renderable) effect).draw(batch, parentAlpha);
        }
      }
    }
  }
  
  public void drawRegion(Batch batch, TextureRegion region)
  {
    // Always a tileUnit square at the actor's position, ignoring the actor's size, scale and
    // rotation.
    batch.draw(region, getX(), getY(), GameConfig.tileUnit, GameConfig.tileUnit);
  }
  
  /**
   * States 1 and 3-7 map to fixed sprites and 8-14 map to tileRegions 0-6. Any other nonzero state
   * goes to a Renderable delegate's drawUnder. The alpha argument tints the batch.
   */
  public void drawStateIcon(Batch batch, float alpha)
  {
    if (state == 0) {
      return;
    }
    float color = batch.getPackedColor();
    batch.setColor(1.0F, 1.0F, 1.0F, alpha);
    int current = state;
    switch (current)
    {
    case 1: 
      drawRegion(batch, Textures.crackSprite);
      return;
    case 2: 
      // For state 2 the current color is saved on DrawUtils.pool while the ring fades with
      // progress, then popped back afterwards.
      if (progress.getActor() == this)
      {
        DrawUtils.pool.push(batch.getPackedColor());
        batch.setColor(1.0F, 1.0F, 1.0F, progress.getValue() * alpha);
      }
      drawRegion(batch, Textures.ringSprite);
      if (progress.getActor() == this)
      {
        batch.setPackedColor(DrawUtils.pool.pop().floatValue());
        return;
      }
      break;
    case 3: 
      drawRegion(batch, Textures.bombSprite);
      return;
    case 4: 
      drawRegion(batch, Textures.starSprite);
      return;
    case 5: 
      drawRegion(batch, Textures.flashSprite);
      return;
    case 6: 
      drawRegion(batch, Textures.glowSprite);
      return;
    case 7: 
      drawRegion(batch, Textures.shardSprite);
      return;
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
    case 14: 
      drawRegion(batch, Textures.tileRegions[current - 8]);
      return;
    default: 
      PoolableEffect effect = behavior;
      if (effect != null && effect instanceof Renderable)
      {
        ((Renderable) effect).drawUnder(batch, alpha);
        return;
      }
      break;
    }
    batch.setPackedColor(color);
  }
  
  /**
   * Sets lock bit 1 and schedules a BoardUpdateTask carrying a fresh id from idSource.
   */
  public void fadeOut(float duration)
  {
    addFlags(1);
    int id = idSource.nextId();
    addAction(Actions.sequence(Actions.delay(duration), Actions.run(new BoardUpdateTask(this, id))));
  }
  
  public void fadeOutWith(float duration, boolean primary)
  {
    // Adds 2 for primary or 4 otherwise, alongside the lock bit that fadeOut sets.
    addFlags(primary ? 2 : 4);
    fadeOut(duration);
  }
  
  /**
   * A Clearable delegate takes over. Otherwise states 4 and 5 step down one level with 4
   * particles, and the other handled states drop to 0 with 10 particles. Unknown states return
   * without sound, particles or score. Each handled call adds 50 to Scoring.
   */
  public void explodeState()
  {
    PoolableEffect effect = behavior;
    if (effect != null && effect instanceof Clearable)
    {
      ((Clearable) effect).clearAt(anchorX, anchorY);
      return;
    }
    int previous = state;
    if (previous == 0) {
      return;
    }
    int count = 10;
    Array pool;
    switch (previous)
    {
    case 1: 
      state = 0;
      pool = Textures.ringPool;
      SoundEffects.playSound(72);
      break;
    case 2: 
      state = 0;
      pool = Textures.dustPool;
      SoundEffects.playSound(73);
      break;
    case 3: 
      state = 0;
      pool = Textures.shockwavePool;
      SoundEffects.playSound(75);
      break;
    case 4: 
      state = 3;
      pool = Textures.shockwavePool;
      SoundEffects.playSound(75);
      count = 4;
      break;
    case 5: 
      state = 4;
      pool = Textures.shockwavePool;
      SoundEffects.playSound(75);
      count = 4;
      break;
    case 6: 
      state = 0;
      pool = Textures.fadePool;
      SoundEffects.playSound(76);
      break;
    case 7: 
      state = 0;
      pool = Textures.bumpPool;
      SoundEffects.playSound(72);
      break;
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
    case 13: 
    case 14: 
      pool = Textures.pools[previous - 8];
      state = 0;
      SoundEffects.playSound(75);
      break;
    default: 
      return;
    }
    if (state != previous) {
      ListenerRegistry.getActive().onStateChange(this, previous, state, true);
    }
    // The pre-decrement runs the body exactly count times.
    while (--count >= 0)
    {
      TextureRegion region = (TextureRegion) pool.random();
      float x = getX();
      // Particles spawn at random offsets of 12 to 48 from the tile's lower-left corner.
      float particleX = MathUtils.random(12.0F, 48.0F) + x;
      float y = getY();
      Particle.create(region, particleX, MathUtils.random(12.0F, 48.0F) + y);
    }
    Scoring.addDistance(50);
  }
  
  public Tile getAbove()
  {
    int above = row + 1;
    // The grid is 8 rows high; rows grow upward, and the edges return null.
    return above < 8 ? board.getTile(column, above) : null;
  }
  
  public Tile getBelow()
  {
    int below = row - 1;
    return below >= 0 ? board.getTile(column, below) : null;
  }
  
  public Tile getLeft()
  {
    int left = column - 1;
    return left >= 0 ? board.getTile(left, row) : null;
  }
  
  public Tile getRightTile()
  {
    int right = column + 1;
    return right < 8 ? board.getTile(right, row) : null;
  }
  
  /**
   * True only when every bit of the mask is set.
   */
  public boolean hasFlags(int flag)
  {
    return (flags & flag) == flag;
  }
  
  /**
   * False when locked or when the state is in the listed set; states 0, 2, 15, 18, 20 and 22 count
   * as idle.
   */
  public boolean isIdle()
  {
    if ((flags & 1) != 0) {
      return false;
    }
    switch (state)
    {
    case 1: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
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
      return false;
    default: 
      return true;
    }
  }
  
  /**
   * True while the tile still has work to do: a clear or delayed resolves waiting for act, running
   * actions (delayed resolves, fade-outs) or a stage animation in progress.
   */
  public boolean isBusy()
  {
    return pending || !pendingDelays.isEmpty() || getActions().size > 0 || fillState.interval != 0.0F;
  }
  
  public boolean isLocked()
  {
    return hasFlags(1);
  }
  
  /**
   * Stricter than isIdle in also needing canMove, yet states 1 and 7 stay movable here although
   * isIdle rejects them.
   */
  public boolean isMovable()
  {
    if (!canMove || (flags & 1) != 0) {
      return false;
    }
    switch (state)
    {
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
      return false;
    default: 
      return true;
    }
  }
  
  public boolean isMoving()
  {
    int current = state;
    // True for states 0, 1 and 2 only.
    return current == 0 || current == 1 || current == 2;
  }
  
  public boolean isStatic()
  {
    // True only for states outside the listed set, such as 0, 15, 18, 20 and 22.
    switch (state)
    {
    case 1: 
    case 2: 
    case 3: 
    case 4: 
    case 5: 
    case 6: 
    case 7: 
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
      return false;
    default: 
      return true;
    }
  }
  
  /**
   * Passes the gem to each orthogonal neighbor that exists on the 8 by 8 grid.
   */
  public void notifyNeighbors(float delayTime, Gem gem)
  {
    if (column > 0) {
      board.getTile(column - 1, row).receivePiece(delayTime, gem);
    }
    if (column + 1 < 8) {
      board.getTile(column + 1, row).receivePiece(delayTime, gem);
    }
    if (row > 0) {
      board.getTile(column, row - 1).receivePiece(delayTime, gem);
    }
    if (row + 1 < 8) {
      board.getTile(column, row + 1).receivePiece(delayTime, gem);
    }
  }
  
  /**
   * Fills pathState from the path kind in bits 2-6, in units of tileUnit u. Kind 8 gives type 4,
   * 2u by 2u, shifted down by u. Kind 12 gives type 2, u by 2u, rotated 90 when other shares the
   * row. Kind 16 gives type 6, 3u by 2u, rotated -90 in the same case. Other kinds keep the
   * previous type with a u by u size.
   */
  public void prepareSlide(Tile other)
  {
    pathState.started = true;
    int pathKind = (stateFlags & 0x7c) >> 2;
    float unit = GameConfig.tileUnit;
    float offsetY = unit;
    float heightScale = 1.0F;
    float offsetX = 0.0F;
    float length;
    if (pathKind != 4)
    {
      if (pathKind == 8)
      {
        pathState.pathType = 4;
        length = 2.0F * offsetY;
        offsetY -= length * 1.0F;
      }
      else if (pathKind == 12)
      {
        pathState.pathType = 2;
        pathState.angle = other.row != row ? 0.0F : 90.0F;
        if (other.row != row)
        {
          length = offsetY;
          heightScale = 2.0F;
          offsetY -= offsetY * 2.0F;
        }
        else
        {
          offsetX = offsetY * 2.0F;
          length = offsetY;
          offsetY = 0.0F;
          heightScale = 2.0F;
        }
      }
      else if (pathKind == 16)
      {
        pathState.pathType = 6;
        heightScale = 0.6666667F;
        length = 3.0F * offsetY;
        pathState.angle = other.row != row ? 0.0F : -90.0F;
        if (other.row != row) {
          offsetY = 0.0F;
        }
      }
      else
      {
        length = offsetY;
        offsetY = 0.0F;
      }
    }
    else
    {
      pathState.pathType = 1;
      length = offsetY;
      offsetY = 0.0F;
    }
    pathState.arrowRegion = Textures.spriteFor(pathState.pathType);
    pathState.offsetX = getX() + offsetX;
    pathState.offsetY = getY() + offsetY;
    pathState.length = length;
    // Travel is the drawn height: length scaled by heightScale.
    pathState.travel = length * heightScale;
  }
  
  /**
   * Anchors to the gem first. A blocked tile, or one with no state whose occupant accepts the
   * gem's color, resolves now or, for blocked tiles with a nonzero delay, queues the delay.
   * Otherwise nothing happens and the gem anchors stay.
   */
  public void receivePiece(float delayTime, Gem gem)
  {
    updateAnchor(gem);
    boolean affected = BoardEffects.isBlocked(this)
        || (state == 0 && occupant != null && occupant.acceptsFrom(anchorY));
    if (affected)
    {
      if (state == 2) {
        // State 2 asks the world's idle checker to look again.
        board.world.idleChecker.needsRecheck = true;
      }
      boolean occupantAffected = !BoardEffects.isBlocked(this)
          && state == 0 && occupant != null && occupant.acceptsFrom(anchorY);
      if (!occupantAffected && delayTime != 0.0F) {
        pendingDelays.addLast(delayTime);
      } else {
        resolveOccupant();
      }
    }
  }
  
  public void refresh(float delayTime)
  {
    updateAnchor(null);
    advance(delayTime, anchorX, anchorY);
  }
  
  /**
   * Blocked tiles explode their state. Otherwise gems of kind 10 and 17-20 always count as
   * matched, and other kinds ask their rule. A match either starts a move or launches the gem
   * toward the anchors (y first, then x). The stage drops in either case, and the anchors always
   * end reset.
   */
  public void resolveOccupant()
  {
    if (BoardEffects.isBlocked(this))
    {
      explodeState();
    }
    else if (state == 0 && occupant != null && occupant.acceptsFrom(anchorY))
    {
      Gem gem = occupant;
      int targetX = anchorX;
      int targetY = anchorY;
      int type = gem.kind;
      boolean matched;
      if (type != 10)
      {
        switch (type)
        {
        case 17: 
        case 18: 
        case 19: 
        case 20: 
          matched = true;
          break;
        default: 
          matched = RuleRegistry.getRule(gem).matches(gem, 7);
          break;
        }
      }
      else
      {
        matched = true;
      }
      if (matched)
      {
        if (!EffectHelper.isSelectable(gem))
        {
          gem.setMatched(true);
          gem.addDelay(0.25F);
        }
        if (!EffectHelper.isPlaceable(gem)) {
          gem.startMove(0.25F, 20);
        } else {
          gem.launch(0.25F, targetY, targetX, null);
        }
      }
      decrementStage();
    }
    updateAnchor(null);
  }
  
  /**
   * Acts only when there is a state or any stateFlags bit. It sets anchorY to 7, leaves anchorX as
   * it was and keeps the smallest delay.
   */
  public void requestStop(float delayTime)
  {
    if (state != 0 || stateFlags != 0)
    {
      pending = true;
      anchorY = 7;
      delay = Math.min(delay, delayTime);
    }
  }
  
  /**
   * Stores the anchors, then marks the tile pending for any state except 6, or for state 6 when
   * the anchor kind is a smoke kind, or for any stateFlags bit, path bits included.
   */
  public void advance(float delayTime, int newAnchorX, int newAnchorY)
  {
    anchorX = newAnchorX;
    anchorY = newAnchorY;
    int current = state;
    if ((current != 0 && (current != 6 || EffectHelper.isSmokeKind(newAnchorX))) || stateFlags != 0)
    {
      pending = true;
      delay = Math.min(delay, delayTime);
      if (state == 2) {
        board.world.idleChecker.needsRecheck = true;
      }
    }
  }
  
  /**
   * Keeps the two-way link consistent: the previous gem loses its tile, the new gem leaves its old
   * tile, then both sides point at each other. Passing the current gem changes nothing.
   */
  public void setOccupant(Gem gem)
  {
    Gem previous = occupant;
    if (previous != gem)
    {
      if (previous != null) {
        previous.tile = null;
      }
      if (gem != null)
      {
        Tile oldTile = gem.tile;
        if (oldTile != null) {
          oldTile.occupant = null;
        }
      }
      occupant = gem;
      if (gem != null) {
        gem.tile = this;
      }
    }
  }
  
  /**
   * Every call replaces the delegate, even with the same state, and states outside the listed sets
   * drop it.
   */
  public void setState(int newState)
  {
    state = newState;
    switch (newState)
    {
    case 16: 
      behavior = new ShakeEffect(this);
      break;
    case 17: 
    case 19: 
    case 21: 
    case 23: 
      behavior = new PuzzleTile(this);
      break;
    case 24: 
    case 25: 
    case 26: 
    case 27: 
      behavior = new GemActor(this);
      break;
    default: 
      behavior = null;
      break;
    }
  }
  
  @Override
  public String toString()
  {
    return "(" + column + "," + row + ")";
  }
  
  /**
   * With no gem, the anchors become 31 and 7; with a gem, they are its kind and color.
   */
  public void updateAnchor(Gem gem)
  {
    if (gem == null)
    {
      anchorX = 31;
      anchorY = 7;
    }
    else
    {
      int slot = gem.color;
      anchorX = gem.kind;
      anchorY = slot;
    }
  }
  
  /**
   * Slide geometry written by prepareSlide and read by act when the path completes.
   */
  public class PathState
  {
    public TextureRegion arrowRegion;
    public float angle;
    public float length;
    public float offsetX;
    public float offsetY;
    public int pathType;
    public boolean started = false;
    public float travel;
    
    PathState() {}
  }
  
  /**
   * stage is the stage currently shown, interval the length of the running step (0 when none runs)
   * and elapsed the time spent in it.
   */
  public class StageTimer
  {
    public float elapsed;
    public float interval;
    public int stage;
    
    StageTimer() {}
  }
}

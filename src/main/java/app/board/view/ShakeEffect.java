/*
 * Animates a tile that squashes and lifts when hit and, for state-16 tiles, sends the collected
 * item to its goal counter. update turns the timer into bounce offsets that drawUnder applies to
 * the dust sprite. clearAt restarts that timer and, for state 16, builds a fade overlay and a
 * ResultPanel whose content follows a spline, spins, and is moved onto the counter's icon before
 * ClosePanelTask runs. release zeroes the animation and returns the object to a pool.
 */
package app.board.view;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.effects.GameBoard;
import app.effects3.InterpolatedMover;
import app.effects3.WobbleRotateAction;
import app.game.core.GameConfig;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.game.level.GameScreen;
import app.game.rules.ListenerRegistry;
import app.game.rules.LevelListener;
import app.game.state.SoundEffects;
import d.e.a.a.actor.ActorGroup;
import app.state.GameStats;
import app.ui.actors.ClosePanelTask;
import app.ui.actors.FadeOverlay;
import app.ui.actors.ResultPanel;
import app.ui.actors.ScalePunchAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;

import java.util.Map;

public class ShakeEffect extends PoolableEffect implements Renderable, Clearable {
    /** How long the bounce animation plays. */
    private static final float ANIM_TIME = 0.3f;
    /**
     * Horizontal squash at the peak of the bounce; it is negative, so the sprite narrows while it
     * rises.
     */
    private static final float SHAKE_OFFSET = -12.0f;
    /** Current bounce offsets: width change and vertical lift. */
    public float bounceX;
    public float bounceY;
    /**
     * Starting at ANIM_TIME keeps the effect idle until clearAt resets the timer to zero.
     */
    public float timer = ANIM_TIME;

    /** Link this animation to a tile. */
    public ShakeEffect(Tile tile) {
        this.tile = tile;
    }

    /** Draws the dust sprite under the tile. */
    @Override
    public void drawUnder(Batch batch, float alpha) {
        TextureRegion region = Textures.dustSprite;
        // Shifting x by half the width change keeps the sprite centred: at bounceX -12 it is 12
        // narrower and sits 6 further right.
        float x = tile.getX() + 0.0f - bounceX / 2.0f;
        float y = tile.getY() + bounceY;
        float width = GameConfig.effectSize + bounceX;
        float height = GameConfig.effectSize + 0.0f;
        batch.draw(region, x, y, width, height);
    }

    /** No draw calls. */
    @Override
    public void draw(Batch batch, float alpha) {}

    /**
     * Restarts the bounce and, on a tile in state 16, sends the collected
     * item flying to its goal counter.
     */
    @Override
    public void clearAt(int kind, int killMode) {
        // Only react while id 16 is tracked with a positive count
        Map<Integer, Integer> m = GameStats.penaltiesById;
        if (m.containsKey(16) && GameStats.timesById.get(16) > 0) {
            // Restart shake animation
            if (timer >= ANIM_TIME) {
                timer = 0.0f;
            }
            // Play hit sound
            SoundEffects.playSound(82);
            // Handle special object removal
            Tile t = tile;
            if (t.state == 16) {
                LevelListener reg = ListenerRegistry.getActive();
                reg.onCollected(null, 16, 0);
                // Spawn fade overlay
                FadeOverlay overlay = Pools.get(FadeOverlay.class, 100).obtain();
                overlay.setPosition(0.0f, 0.0f);
                float inset = 15.0f;
                overlay.setSize(480, 800);
                // The clip rectangle starts 15 pixels below the tile's top edge and spans 480 by
                // 800 from there.
                overlay.setClipBounds(0.0f, t.getY() + GameConfig.effectSize - inset, 480, 800);
                Actor image = overlay.image;
                image.setPosition(t.getX() + GameConfig.effectSize / 2.0f - image.getWidth() / 2.0f, t.getY());
                // The image fades to half and rises one tile over 0.2s, then rises half a tile
                // more, stretches to 1.6 by 1.1 and fades out over 0.4s, and finally the overlay
                // goes back to its pool.
                image.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0.5f, 0.2f), Actions.moveBy(0.0f, GameConfig.effectSize, 0.2f)), Actions.parallel(Actions.moveBy(0.0f, GameConfig.effectSize / 2.0f, 0.4f), Actions.scaleTo(1.6f, 1.1f, 0.4f), Actions.alpha(0.0f, 0.4f)), Actions.run(() -> Pools.free(overlay))));
                // Locate the goal counter of item 16
                ActorGroup upper = (ActorGroup) GameScreen.hudPanel.children.get("UPPER_PANEL");
                GoalPanel panel = (GoalPanel) upper.children.get("TARGETS");
                // The counter is found under the HUD's UPPER_PANEL and TARGETS children by item id
                // 16; each lookup must find its actor.
                GoalItemCounter counter = panel.propActors.get(16);
                Actor icon = counter.icon;
                // Panel carrying the flying item
                ResultPanel result = Pools.get(ResultPanel.class, 100).obtain();
                Actor uiEnd = result.content;
                // Icon centre plus the counter, panel and upper-panel offsets, less half the
                // content size and the board origin, gives the board-space position that puts the
                // content's centre on the icon.
                float x0 = icon.getX(1) + (counter.getX() + (panel.getX() + upper.getX())) - uiEnd.getWidth() / 2.0f - GameBoard.getInstance().getX();
                float y0 = icon.getY(1) + (counter.getY() + (panel.getY() + upper.getY())) - uiEnd.getHeight() / 2.0f - GameBoard.getInstance().getY();
                result.setPosition(0.0f, 0.0f);
                result.setSize(480, 800);
                result.setClipBounds(-GameBoard.getInstance().getX(), t.getY() + GameConfig.effectSize - inset, 480, 800);
                // shakeIdx is an integer from -15 to 15.
                int shakeIdx = MathUtils.random(30) - 15;
                // Random variation of scale and timing
                float angle = (float) shakeIdx;
                // With shakeIdx -15, sx is 0.85, spread -0.1 and dur 0.5; with 15 they are 1.15,
                // 0.1 and 0.7.
                float sx = (0.85f + (angle + inset) / 100.0f);
                float spread = angle / 150.0f;
                float dur = 0.6f + spread;
                // Configure the spline mover
                Vector2[] nodes = BoardEffects.gridNodes;
                InterpolatedMover mover = Actions.action(InterpolatedMover.class);
                CatmullRomSpline sp = mover.spring;
                sp.set(nodes, false);
                sp.controlPoints = nodes;
                sp.continuous = false;
                // A non-continuous Catmull-Rom spline over n nodes has n - 3 spans, because the
                // first and last nodes only shape the ends.
                sp.spanCount = nodes.length - 3;
                mover.rotating = false;
                mover.setDuration(sx);
                mover.setInterpolation(BoardEffects.cachedPanelA);
                // Start the content at the tile
                uiEnd.setPosition(t.getX() + GameConfig.effectSize / 2.0f - uiEnd.getWidth() / 2.0f, t.getY());
                uiEnd.setRotation(180.0f);
                // Animate rotation with wobble
                WobbleRotateAction wobble = Actions.action(WobbleRotateAction.class);
                wobble.duration = 1.0f;
                wobble.captured = true;
                wobble.baseRotation = 360 + shakeIdx;
                // After 0.08s the wobble runs, followed by a full turn over 0.2s plus spread.
                DelayAction rotate = Actions.delay(0.08f, Actions.sequence(wobble, Actions.rotateBy(360.0f, 0.2f + spread, null)));
                // Final move to the goal counter
                Interpolation panelB = BoardEffects.cachedPanelB;
                ScalePunchAction punch = Actions.action(ScalePunchAction.class);
                // The final move aims at x0, y0 over one second; because dur is always below sx,
                // it starts before the spline pass ends.
                punch.setX(x0);
                punch.setY(y0);
                punch.setDuration(1.0f);
                punch.setInterpolation(panelB);
                // Run the animations together, then close the panel
                uiEnd.addAction(Actions.sequence(Actions.parallel(mover, rotate, Actions.delay(dur, punch)), Actions.run(new ClosePanelTask(result))));
                // Particle effect attached to the content
                PooledEffect builder = EffectHelper.obtainEffect();
                builder.setPosition(uiEnd.getX(1), uiEnd.getY(1));
                builder.reset(true);
                // The particle burst starts at the content's centre and is passed to fxLayer
                // together with the content actor.
                GameBoard.getInstance().fxLayer.attachEffect(builder, uiEnd);
                GameBoard.getInstance().fxLayer.layer.addActor(overlay);
                GameBoard.getInstance().fxLayer.addActor(result);
            }
        }
    }

    /** Updates the bounce animation. */
    @Override
    public void update(float delta) {
        if (timer < ANIM_TIME) {
            // progress runs from 0 to 1 and sin(progress·π) rises to 1 at the midpoint and falls
            // back; at timer 0.15 the lift peaks at 12 and the squash at -12.
            double progress = timer / ANIM_TIME;
            float wobble = (float) Math.sin(progress * Math.PI);
            bounceY = 12.0f * wobble;
            bounceX = SHAKE_OFFSET * wobble;
        } else {
            timer = ANIM_TIME;
            bounceY = 0.0f;
            bounceX = 0.0f;
        }
        // The timer advances after the offsets are set, so the first frame after a restart draws
        // at rest.
        timer += delta;
    }

    /** Resets and returns this object to the pool. */
    @Override
    public void release() {
        // Resetting the timer to ANIM_TIME leaves a reused object idle.
        timer = ANIM_TIME;
        bounceY = 0.0f;
        bounceX = 0.0f;
        // Returned to the shared PoolableEffect pool, which keeps at most 64 free objects.
        Pools.get(PoolableEffect.class, 64).free(this);
    }
}

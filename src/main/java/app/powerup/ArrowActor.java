/*
 * Animates a pooled arrow sprite that flies right along one board row, stops at a target x, plays
 * its animation there and then returns itself to the pool. Movement and animation are two phases
 * keyed on stateTime: while it is zero the arrow moves, and once it has reached targetX, stateTime
 * advances through the animation. A one-time particle burst and sound mark the hit. All layout
 * fields are filled in by ArrowPowerup after obtaining the actor, so they must be set before the
 * first act call.
 */
package app.powerup;

import app.board.view.TileGrid;
import app.config.ScreenMetrics;
import app.effects.GameBoard;
import app.effects2.Particle;
import app.game.core.AtlasLoader;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ArrowActor extends Actor implements Pool.Poolable {
    public int column;
    public int row;
    public float offsetX;
    public float offsetY;
    public float targetX;
    public float stateTime;
    public float duration;
    public float arrowWidth;
    public float arrowHeight;
    public float speed;
    public TextureRegion frame;
    public boolean burstDone;

    @Override
    public void act(float f) {
        super.act(f);
        // Only the flight phase moves the arrow; at speed 1050 and a 1/60 s frame this adds about
        // 17.5 units per frame, and movement stops as soon as stateTime becomes non-zero.
        if (this.stateTime == 0.0f) {
            this.offsetX += this.speed * f;
        }
        // The arrow may overshoot targetX by up to one frame's travel, because offsetX is not
        // clamped.
        if (this.offsetX >= this.targetX && this.stateTime <= this.duration) {
            this.frame = (TextureRegion) Assets.arrowAnimation.getKeyFrame(this.stateTime);
            this.stateTime += f;
            // burstDone limits the burst and its sound to the first animated frame; later frames
            // only advance the animation.
            if (!this.burstDone) {
                float scale = 1 / AtlasLoader.getScale();
                Array<? extends TextureRegion> frames = Assets.explosionFrames;
                // The burst centre is three quarters of the arrow's width past targetX and half
                // its height above offsetY, near the tip.
                float burstX = this.arrowWidth * 3.0f / 4.0f + this.targetX;
                float burstY = this.arrowHeight / 2.0f + this.offsetY;
                // burst of five particles where the arrow hits
                int i = 5;
                while (--i >= 0) {
                    TextureRegion region = frames.random();
                    float x = MathUtils.random(-12.0f, 12.0f) + burstX;
                    float y = MathUtils.random(-12.0f, 12.0f) + burstY;
                    int maxParticles = Particle.MAX_PARTICLES;
                    // Each particle comes from a shared pool capped at 100 free objects and is
                    // handed to the screen's top effect layer, which then owns it.
                    Particle particle = (Particle) Pools.get(Particle.class, 100).obtain();
                    if (particle.posX != x) {
                        particle.posX = x;
                    }
                    if (particle.posY != y) {
                        particle.posY = y;
                    }
                    particle.setMotion(MathUtils.random(-320, 320), MathUtils.random(-240, 640), MathUtils.random(-900, 900));
                    particle.fadeRate = 0.01f;
                    particle.spin = 0.01f;
                    particle.setRegion(region);
                    particle.scaleX = scale;
                    particle.scaleY = scale;
                    GameScreen.instance.addTopEffect(particle);
                }
                SoundEffects.playSound(78);
                this.burstDone = true;
            }
        }
        // If duration is zero this is true on the very first act, so the arrow is removed before
        // it ever moves.
        if (this.stateTime >= this.duration) {
            remove();
            // Freeing to the pool calls reset, so remove must come first to detach the actor from
            // its parent.
            Pools.free(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch colour is saved and restored so this actor's tint and parentAlpha do not leak
        // into later draws.
        float packedColor = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(this.frame, getX() + this.offsetX, getY() + this.offsetY, this.arrowWidth, this.arrowHeight);
        batch.setPackedColor(packedColor);
    }

    @Override
    public void reset() {
        // Recomputes the start state from the row, column and size left from the previous use;
        // ArrowPowerup overwrites these fields after obtain anyway.
        this.stateTime = 0.0f;
        this.frame = (TextureRegion) Assets.arrowAnimation.getKeyFrame(0.0f);
        // Places the arrow one arrow width left of the screen's left edge, in board-local
        // coordinates, so it starts off-screen.
        this.offsetX = ((-GameBoard.getInstance().getX()) - ScreenMetrics.getOffsetX()) - this.arrowWidth;
        this.offsetY = (TileGrid.rowToY(this.row) + (GameConfig.cellSize / 2.0f)) - this.arrowHeight;
        this.targetX = (TileGrid.columnToX(this.column) + GameConfig.cellSize) - this.arrowWidth;
        this.burstDone = false;
        setPosition(0.0f, 0.0f);
        setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}

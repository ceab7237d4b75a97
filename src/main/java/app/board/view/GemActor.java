/*
 * Holds one gem's share of a slot layout that SwapHandler hands to a 2x2 block of linked
 * GemActors, and turns hits into slot removals. Each clearAt call takes one random slot out of the
 * first lane that still has any. It launches debris, shadow, ash and spark effects at that slot,
 * then notifies the active listener registry. When the shared layout's remaining count reaches
 * zero, every gem of the block resets its tile state and fades out. update advances the layout and
 * draw paints it while the gem is active; bindTile sets a flag bit from the tile state and
 * registers the shared SwapHandler.
 */
package app.board.view;

import app.board.layout.Slot;
import app.board.layout.SlotLayout;
import app.effects2.Particle2;
import d.e.a.a.e1.particle.Particle;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.game.rules.ListenerRegistry;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;
import game.effects.particles.ParticleGroup;
import game.effects.pools.EffectPools;

/**
 * Tile behavior for a gem whose slots are shared by a linked group of tiles.
 * Each hit removes one random slot; once no slots are left the tile and its
 * neighbors are cleared.
 */
public class GemActor extends NeighborTile implements Clearable, Renderable {
     
    /**
     * Shared by reference among the four linked gems once SwapHandler assigns it; it stays null
     * until then, which update and draw check for.
     */
    public SlotLayout matchGrid = null;

    /**
     * Expects matchGrid already assigned. Effects are placed relative to the tile returned by
     * findActive, so a hit on any linked gem lands at the same layout coordinates.
     */
    @Override
    public void clearAt(int index, int mode) {
        // Find the first lane that still holds slots and remove one of them.
        SlotLayout grid = matchGrid;
        float offsetX = findActive().tile.getX();
        float offsetY = findActive().tile.getY();
        if(grid.laneCount > 0) {
            // Only one slot is removed per call: empty lanes are skipped, and the labeled break
            // leaves after the first lane that held a slot.
            outer: for (Slot[] lane : grid.lanes) {
                int count = 0;
                // Slots are kept packed at the front of each lane, so counting stops at the first
                // null.
                for (int i = 0; i < lane.length && lane[i] != null; i++) {
                    count++;
                }
                if (count == 0) {
                    continue;
                }
                // Swap-remove random slot from active region.
                int i = MathUtils.random(count - 1);
                Slot slot = lane[i];
                lane[i] = lane[count - 1];
                lane[count - 1] = null;   
                // laneCount drops by one per removed slot, so it works as the layout's remaining
                // slot total; reaching zero triggers the clear below.
                grid.laneCount--;
                grid.dimAlpha = GameConfig.dimAlpha;
                grid.pulse++;
                grid.pulseTarget = 1;
                
                // Spawn slot particles
                int velRange = 480;
                int angRange = 260;

                // Horizontal speed falls in -260..260 and upward speed in 480..640, both
                // inclusive.
                int velX = MathUtils.random(-angRange, angRange);
                int velY = MathUtils.random(velRange, velRange + 160);
                int velAngular = MathUtils.random(-200,200);
                Particle2 data = Particle2.createWith(BoardEffects.rightSkin, slot.x + offsetX + 9.5F, slot.y + offsetY + 15.0F, velX, velY, velAngular );

                // Second piece with the same motion, drawn with another skin and offset by 15.
                TextureRegion shadowRegion = BoardEffects.topSkin;
                // Net offset from the slot: 9.5 - 15 = -5.5 horizontally and 15 - 15 = 0
                // vertically.
                float shadowX = slot.x + offsetX + 9.5F - 15.0F;
                float shadowY = slot.y + offsetY + 15.0F - 15.0F;
                Particle2 shadow = (Particle2) Pools.get(Particle2.class, 100).obtain();
                if (shadow.posX != shadowX) {
                    shadow.posX = shadowX;
                }
                if (shadow.posY != shadowY) {
                    shadow.posY = shadowY;
                }
                shadow.setAngle(0.0F);
                // Copies the debris particle's velocity and spin so both pieces move together.
                shadow.setVelocity(data.velocityX, data.velocityY, data.spin);
                shadow.region = shadowRegion;
                GameScreen.instance.addTopEffect(shadow);

                PooledEffect t = (PooledEffect) EffectHelper.ashPool.obtain();
                t.setPosition(slot.x + offsetX + 9.5F, slot.y + offsetY + 15.0F);
                t.reset(true);

                TextureRegion spark = App.findRegion("particles", "spark");
                ParticleGroup a = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
                Color source = new Color(Color.WHITE);
                source.a = 0.8F;
                // Fifteen sparks in random directions, each with speed 110..160 and stretch ratio
                // 1..3.
                for (int n = 0; n < 15; n++) {
                    int angle = MathUtils.random(360);
                    int speed = 110 + MathUtils.random(50);
                    int stretch = MathUtils.random(2) + 1;
                    Particle particle = (Particle) Pools.get(Particle.class, 100).obtain();
                    particle.reset();
                    // Converts degrees to radians; the rotation terms below reduce to cos * speed
                    // and sin * speed.
                    double radians = angle * 0.017453292F;
                    float cos = (float) Math.cos(radians);
                    float sin = (float) Math.sin(radians);
                    float speedF = speed;

                    particle.stretchBySpeed = true;
                    particle.rotateToVelocity = true;
                    particle.posX = 0;
                    particle.posY = 9;
                    particle.widthScale = 0.03F;
                    particle.heightScale = 0.03F;
                    particle.fadeRate = 0.2f;
                    particle.colorFadeRate = 0.05f;
                    particle.sprite = spark;
                    particle.velX = ((cos * 1f) - (sin * 0f)) * speedF;
                    particle.velY = ((cos * 0f) + (sin * 1f)) * speedF;
                    particle.fadeDelay = 0.1f;
                    particle.stretchRatio = stretch;
                    particle.drag = 0.01f;
                    particle.color.set(source);
                    a.particles.add(particle);
                }
                a.additive = true;
                a.setPosition(offsetX + slot.x + 9.5F, offsetY + slot.y + 15.0F);

                GameScreen.instance.selector.place(t, null, 0, 0);
                 
                GameScreen.instance.addToColumn(a, 0);

                SoundEffects.playSound(69);
                break outer;
            }
        } 
        
        // Runs on every call, whether or not a slot was removed.
        ListenerRegistry.getActive().notifyTile(tile, 24, 0, true);

        // When no slots are left, clear this tile and its neighbors.
        grid = matchGrid;
        if(grid.laneCount == 0) {
            float xComponent = findActive().tile.getX();
            float yComponent = findActive().tile.getY();

            // Effects are centred on the findActive tile by adding halfSize to its corner
            // position.
            PooledEffect t = (PooledEffect) EffectHelper.cinderPool.obtain();
            t.setPosition(xComponent + GameConfig.halfSize, GameConfig.halfSize + yComponent);
            t.reset(true);
            GameScreen.instance.selector.place(t, null, 0, 0);

            Array s = EffectPools.ringPool;
        
            EffectHelper.emitBurst( s, xComponent + GameConfig.halfSize, yComponent + GameConfig.halfSize, 20);
            SoundEffects.playSound(70); 

            tile.setState(0);
            tile.fadeOut(0.2f);

            // The neighbors are the three other gems linked by SwapHandler, so the whole 2x2 block
            // clears together.
            for (PoolableEffect neighbor : this.neighbors) {
                neighbor.tile.setState(0);
                neighbor.tile.fadeOut(0.2f);
            }
        }
    }
 
    @Override
    public void update(float delta) {
        if(isActive() && matchGrid != null) {
            matchGrid.act(delta);
        }
    }

    @Override
    public void drawUnder(Batch batch, float alpha) {
    }

    @Override
    public void draw(Batch batch, float alpha) {
 
        if(isActive() && matchGrid != null) {
            float xComponent = tile.getX();
            float yComponent = tile.getY();

            SlotLayout grid = matchGrid;
            float previousColor = batch.getPackedColor();
            batch.setColor(1.0f,1.0f,1.0f,alpha);
          
            batch.draw(BoardEffects.wipeSkin, xComponent + grid.offsetX, yComponent + grid.offsetY, GameConfig.halfSize * 2, GameConfig.halfSize * 2);
            // Lanes are drawn from last to first, so earlier lanes overlap later ones; null holes
            // are skipped.
            for (int lane = grid.lanes.length - 1; lane >= 0; lane--) {
                for (Slot slot : grid.lanes[lane]) {
                    if (slot != null) { 
                        batch.draw(BoardEffects.leftSkin, xComponent + grid.offsetX + slot.x, yComponent + grid.offsetY + slot.y, 19, 30);
                    }
                }
            } 
 
            batch.setPackedColor(previousColor);
        }
    }

    @Override
    public boolean isSameAs(PoolableEffect other) {
        // Two gems match when they are one object or hold the identical layout reference, which
        // includes both being null.
        if(this == other) {
            return true;
        } else if(!(other instanceof GemActor)) {
            return false;
        } else {
            GemActor gem = (GemActor)other;
            if(gem.matchGrid != this.matchGrid) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void bindTile(Tile tile) {
        this.tile = tile;
   
        // States 24 to 27 each map to one flag bit (1, 2, 4, 8); any other state leaves flags
        // unchanged.
        switch (tile.state) {
            case 24:
                this.flags = 1;
                break;
            case 25:
                this.flags = 2;
                break;
            case 26:
                this.flags = 4;
                break;
            case 27:
                this.flags = 8;
                break;
            default:
                break;
        }

        // Register the shared handler once, then make sure it is enabled.
        if(SwapHandler.instance == null) {
            SwapHandler.instance = new SwapHandler();
            ListenerHub.getInstance().listeners.add(SwapHandler.instance);
        }

        // Re-enabled on every bind, even if the handler was disabled after it was created.
        SwapHandler.instance.enabled = true;
    }

    public GemActor(Tile tile) {
        bindTile(tile);
    }

    /**
     * Leaves the gem unbound; bindTile must run before draw or clearAt, because both read tile.
     */
    public GemActor() { }
}

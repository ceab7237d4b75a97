/*
 * Behaviour for one cell of a two-by-two puzzle block whose four tiles share a single TargetGroup.
 * Binding a tile sets its flags from the tile state and makes sure the shared MatchListener is
 * registered and enabled. Only the state-17 anchor gets the active bit, so it alone draws the
 * block and advances the group. A clear at any of the four cells removes one matching item, and
 * emptying the group clears and fades all four tiles.
 */
package app.board.view;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.targets.FlyingItem;
import app.board.targets.Item;
import app.board.targets.TargetGroup;
import app.effects.Particle;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import app.game.rules.ListenerRegistry;
import app.game.rules.LevelListener;
import app.game.state.SoundEffects;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;
import effects.render.EffectHelper;
import game.effects.actions.BoardEffects;

public class PuzzleTile extends NeighborTile implements Renderable, Clearable {
    public TargetGroup puzzle = null;

    @Override
    public void drawUnder(Batch batch, float parentAlpha) {
        if (isActive()) {
            float x = tile.getX();
            float y = tile.getY();

            if (puzzle != null) {
                TargetGroup board = puzzle;

                float oldAlpha = batch.getPackedColor();
                float alpha = parentAlpha;
                batch.setColor(1.0F, 1.0F, 1.0F, alpha);

                TextureRegion markerSkin = BoardEffects.markerSkin;
                // At twice the effect size, the marker covers the whole two-by-two block from the
                // group's origin.
                float width = GameConfig.effectSize * 2.0f;
                batch.draw(markerSkin, x + board.originX, y + board.originY, width, width);

                for (int i = 0; i < board.items.length; ++i) {
                    Item item = board.items[i];
                    if (item != null) {
                        float newX = x + board.originX;
                        float newY = y + board.originY;
                        // Item type indexes frameSkins directly, so it must lie within that array.
                        TextureRegion skin = BoardEffects.frameSkins[item.type];
                        float offsetX = item.x + newX;
                        float offsetY = item.y + newY;
                        float offsetWidth = Item.ITEM_SPACING;
                        float offsetHeight = Item.ITEM_WIDTH;
                        batch.draw(skin, offsetX, offsetY, offsetWidth, offsetHeight);
                    }
                }

                // Restores the colour saved above so later draws keep their tint.
                batch.setPackedColor(oldAlpha);
            }
        }
    }

    @Override
    public void clearAt(int kind, int type) {
        // A smoke kind that matches no item falls back to type 7, which the loop below treats as a
        // wildcard for any remaining item.
        if (EffectHelper.isSmokeKind(kind) && !puzzle.containsType(type)) {
            type = 7;
        }

        if (puzzle.containsType(type)) {
            TargetGroup group = puzzle;
            // Positions come from the anchor via findActive, because this method can run on any of
            // the four cells.
            float x = findActive().tile.getX();
            float y = findActive().tile.getY();

            // Remove the first matching item (any item for type 7)
            for (int i = 0; i < group.items.length; ++i) {
                Item item = group.items[i];
                if (item == null || item.type != type && type != 7) {
                    continue;
                }
                int itemType = item.type;
                FlyingItem flying = Pools.get(FlyingItem.class, 100).obtain();
                flying.elapsed = 0.0F;
                flying.region = BoardEffects.frameAssets[itemType];
                // MathUtils.random(80) includes both ends, so the speed ranges from 150 to 230.
                flying.speed = MathUtils.random(80) + 150;
                flying.setPosition(item.x + x, item.y + y);
                flying.active = true;
                flying.addAction(Actions.delay(0.55F, Actions.fadeOut(0.25F)));
                SoundEffects.playSound(71);
                GameScreen.addToLayer(flying, 0);
                // The slot is emptied rather than compacted, so the other items keep their indexes
                // and the draw loop skips the nulls.
                group.items[i] = null;
                group.count--;
                group.hitTimer = GameConfig.hitTime;
                group.hits += 1.0F;
                group.pulse = 1.0F;
                PooledEffect effect = (PooledEffect) BoardEffects.effectRegistry.obtain();
                float size = GameConfig.effectSize;
                // Offset by one effect size, the burst sits at the centre of the two-by-two block.
                effect.setPosition(x + size, y + size);
                effect.reset(true);
                GameScreen.effectLayer.addEffect(effect, null, 0.0F, 0.0F);
                break;
            }

            LevelListener reg = ListenerRegistry.getActive();

            // The hit is reported for this cell with state 17 whether or not this cell is the
            // anchor.
            reg.onTileHit(tile, 17, 0, true);
            // When the last item goes, this cell and its three neighbours drop to state 0 and fade
            // over 0.2 seconds.
            if (puzzle.count == 0) {
                float lastX = findActive().tile.getX();
                float lastY = findActive().tile.getY();
                SoundEffects.playSound(70);
                float size = GameConfig.effectSize;
                EffectHelper.spawnEffect(BoardEffects.effectPool, lastX + size, lastY + size, 7);
                tile.setState(0);
                tile.fadeOut(0.2f);
                NeighborTile[] tiles = neighbors;
                int count = tiles.length;

                for (int i = 0; i < count; ++i) {
                    NeighborTile npcTile = tiles[i];
                    npcTile.tile.setState(0);
                    npcTile.tile.fadeOut(0.2f);
                }
            }
        }
    }

    @Override
    public void update(float delta) {
        if (isActive()) {
            // TargetGroup is assignable to Particle, so the shared group advances once per frame,
            // driven only by the anchor.
            Particle particle = puzzle;
            if (particle != null) {
                particle.act(delta);
            }
        }
    }

    @Override
    public boolean isSameAs(PoolableEffect actor) {
        // Two PuzzleTiles count as the same when they share one group, so all four cells of a
        // block match each other.
        if (this == actor) {
            return true;
        } else if (!(actor instanceof PuzzleTile)) {
            return false;
        } else {
            PuzzleTile val = (PuzzleTile) actor;
            return val.puzzle == puzzle;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    public PuzzleTile() {
    }

    public PuzzleTile(Tile tile) {
        setTile(tile);
    }

    public void setTile(Tile tile) {
        this.tile = tile;

        // State 17 sets the active bit; 19, 21 and 23 each set a single other bit; any other state
        // leaves flags unchanged.
        switch (tile.state) {
            case 17:
                flags = 1;
                break;
            case 18:
            default:
                break;
            case 19:
                flags = 2;
                break;
            case 20:
            case 22:
                break;
            case 21:
                flags = 4;
                break;
            case 23:
                flags = 8;
        }

        // The listener is created and added to the hub only once, then re-enabled on every bind.
        if (MatchListener.instance == null) {
            MatchListener.instance = new MatchListener();
            ListenerHub.getInstance().listeners.add(MatchListener.instance);
        }

        MatchListener.instance.enabled = true;
    }
}

/*
 * Smashes the gem or obstacle on one cell. apply checks the cell, plays a hammer animation over it
 * and schedules a HammerStrike 0.4 s later, which calls strike to do the real damage. One hammer
 * is consumed and the HUD count is updated only when apply gets past its guard.
 */
package app.powerup;

import app.board.view.Tile;
import app.board.view.TileGrid;
import app.effects.GameBoard;
import effects.render.EffectHelper;
import app.effects2.AnimationEffect;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.game.state.SoundEffects;
import app.gem.effects.Gem;
import app.ui.boost.BoostSlot;

import java.util.HashMap;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class HammerPowerup implements PowerupHandler {
    @Override
    public void apply(int column, int row) {
        Tile tile = GameBoard.getInstance().grid.tiles[column][row];
        // A plain cell, with state 0 and both low flag bits clear, qualifies only if it holds a
        // gem that isNotFluid accepts; otherwise apply returns without consuming a hammer.
        if (tile.state == 0 && ((tile.stateFlags & 3) >> 0) <= 0) {
            Gem gem = tile.occupant;
            if (gem == null || !EffectHelper.isNotFluid(gem)) {
                return;
            }
        }
        // The animation is offset 20 units into the cell and scaled by the inverse of the shared
        // asset scale.
        AnimationEffect effect = AnimationEffect.create(Assets.hammerAnimation, 0.55f, TileGrid.columnToX(column) + 20.0f, TileGrid.rowToY(row) + 20.0f, 0.0f);
        float scale = 1 / Assets.scale;
        effect.scaleY = scale;
        effect.scaleX = scale;
        // The 0.4 s delay lines the damage up with the swing in the 0.55 s animation.
        GameBoard.getInstance().addAction(Actions.delay(0.4f, Actions.run(new HammerStrike(this, column, row))));
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "hammer");
        GameApp.instance.sendFirebaseEvent("Powerup_Use", hashMap);
        PlayerInventory.addItemAmount("HAMMER_ID", -1);
        ((BoostSlot) ((BoosterPanel) GameScreen.instance.hudPanel.children.get("BOTTOM_PANEL")).children.get("HAMMER")).boostItem.setCount(PlayerInventory.getItemAmount("HAMMER_ID"));
    }

    void strike(int column, int row) {
        SoundEffects.playSound(78);
        Tile tile = GameBoard.getInstance().grid.tiles[column][row];
        Gem gem = tile.occupant;
        // A cell with a non-zero state is told to stop, and its gem is left untouched in this
        // pass.
        if (tile.state != 0) {
            tile.requestStop(0.0f);
        } else if (gem != null && gem.isActive() && EffectHelper.isNotFluid(gem)) {
            gem.setRemoveDelay(0.05f);
            // Placeable gems lose their attachment; any other kind emits its own effect through
            // emitForKind.
            if (EffectHelper.isPlaceable(gem)) {
                gem.setAttachment(null);
            } else {
                EffectHelper.emitForKind(gem);
            }
            tile.refresh(0.0f);
            // Gems that are selectable, or of kind 4, are not flagged as popped here.
            if (!EffectHelper.isSelectable(gem) && gem.kind != 4) {
                gem.setPopped(true);
            }
        }
        // Checked again after the gem step, so flag-only obstacles are also stopped even when the
        // cell state was zero.
        if (tile.stateFlags != 0) {
            tile.requestStop(0.0f);
        }
        GameBoard.getInstance().startShake(1.0f, false, GameConfig.alphaStep);
    }
}

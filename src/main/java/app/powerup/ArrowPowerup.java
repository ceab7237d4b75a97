/*
 * Fires the arrow booster along one row: it finds the rightmost passable cell, launches a pooled
 * ArrowActor from off-screen and queues two timed board actions that match the arrow's 1050 units
 * per second flight. A RowSlide starts when the arrow reaches the board's left edge, and
 * BoardUnlocker runs once it has crossed to the target. Afterwards one arrow is taken from the
 * inventory and the HUD count is refreshed.
 */
package app.powerup;

import app.board.view.TileGrid;
import app.config.ScreenMetrics;
import app.effects.GameBoard;
import app.game.core.AtlasLoader;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.game.state.SoundEffects;
import app.ui.boost.BoostSlot;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.HashMap;

public class ArrowPowerup implements PowerupHandler {
    @Override
    public void apply(int column, int row) {
        // Scans leftward from index gridRows - 1 for the last passable cell in the row; if none is
        // passable the loop ends at -1.
        int targetColumn = GameConfig.gridRows - 1;
        while (targetColumn >= 0 && !GameBoard.getInstance().isPassable(targetColumn, row)) {
            targetColumn--;
        }
        // distance is the board-local x of the target cell's right edge; startDistance is how far
        // the off-screen start lies left of the board.
        float distance = TileGrid.columnToX(targetColumn) + GameConfig.cellSize;
        float screenOffset = ScreenMetrics.getOffsetX();
        float startDistance = GameBoard.getInstance().getX() + screenOffset;
        // Delays are distance divided by the arrow speed, e.g. startDistance 210 and distance 420
        // give the slide at 0.2 s and the unlock at 0.6 s.
        GameBoard.getInstance().addAction(Actions.parallel(Actions.delay(startDistance / 1050.0f, Actions.run(new RowSlide(row))), Actions.delay((distance + startDistance) / 1050.0f, Actions.run(BoardUnlocker.INSTANCE))));
        ArrowActor arrowActor = (ArrowActor) Pools.get(ArrowActor.class, 100).obtain();
        float scale = 1 / AtlasLoader.getScale();
        arrowActor.row = row;
        arrowActor.column = targetColumn;
        arrowActor.speed = 1050.0f;
        TextureRegion region = (TextureRegion) Assets.arrowAnimation.getKeyFrame(0.0f);
        arrowActor.frame = region;
        arrowActor.arrowWidth = region.getRegionWidth() * scale;
        arrowActor.arrowHeight = region.getRegionHeight() * scale;
        arrowActor.offsetX = ((-GameBoard.getInstance().getX()) - ScreenMetrics.getOffsetX()) - arrowActor.arrowWidth;
        // Centres the arrow vertically on the row's cell.
        arrowActor.offsetY = (TileGrid.rowToY(row) + (GameConfig.cellSize / 2.0f)) - (arrowActor.arrowHeight / 2.0f);
        // targetX puts the arrow's right edge on the target cell's right edge.
        arrowActor.targetX = (TileGrid.columnToX(targetColumn) + GameConfig.cellSize) - arrowActor.arrowWidth;
        arrowActor.stateTime = 0.0f;
        arrowActor.duration = Assets.arrowAnimation.getAnimationDuration();
        arrowActor.burstDone = false;
        arrowActor.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        arrowActor.setPosition(0.0f, 0.0f);
        arrowActor.setSize(arrowActor.arrowWidth, arrowActor.arrowHeight);
        SoundEffects.playSound(79);
        // The actor is added before the inventory update, so the flight starts even if the HUD
        // lookup below fails.
        GameScreen.instance.addToColumn(arrowActor, 1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "arrow");
        GameApp.instance.sendFirebaseEvent("Powerup_Use", hashMap);
        PlayerInventory.addItemAmount("ARROW_ID", -1);
        ((BoostSlot) ((BoosterPanel) GameScreen.instance.hudPanel.children.get("BOTTOM_PANEL")).children.get("ARROW")).boostItem.setCount(PlayerInventory.getItemAmount("ARROW_ID"));
    }
}

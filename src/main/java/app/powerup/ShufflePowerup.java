/*
 * Shuffles the board, and only if shuffleBoard reports success does it schedule the shuffle sound
 * 0.25 s later, log the use and consume one shuffle. A failed shuffle costs nothing, and the
 * column and row arguments are not used.
 */
package app.powerup;

import app.effects.GameBoard;
import app.game.core.GameApp;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.ui.boost.BoostSlot;

import java.util.HashMap;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ShufflePowerup implements PowerupHandler {
    @Override
    public void apply(int column, int row) {
        if (GameBoard.getInstance().shuffleBoard(false)) {
            GameBoard.getInstance().addAction(Actions.delay(0.25f, Actions.run(ShuffleSound.INSTANCE)));
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("type", "shuffle");
            GameApp.instance.sendFirebaseEvent("Powerup_Use", hashMap);
            PlayerInventory.addItemAmount("SHUFFLE_ID", -1);
            ((BoostSlot) ((BoosterPanel) GameScreen.instance.hudPanel.children.get("BOTTOM_PANEL")).children.get("SHUFFLE")).boostItem.setCount(PlayerInventory.getItemAmount("SHUFFLE_ID"));
        }
    }
}

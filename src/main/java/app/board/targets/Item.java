/*
 * A pooled item with a position and an integer type, whose size constants scale base values by
 * designWidth over screenHeight.
 */
package app.board.targets;

import app.game.core.GameConfig;
import com.badlogic.gdx.utils.Pool;

public class Item implements Pool.Poolable {
    public static final float ITEM_SPACING = (GameConfig.designWidth / GameConfig.screenHeight) * 20.0f;
    public static final float ITEM_WIDTH = (GameConfig.designWidth / GameConfig.screenHeight) * 103.0f;
    public float x, y;
    public int type;

    @Override
    public void reset() {

    }
}

/*
 * Holds a list of poolable entries; the constructor ignores its board. A landing entry wraps one
 * gem so it can be reused.
 */
package app.board;

import app.effects.GameBoard;
import app.game.core.GameConfig;
import app.gem.effects.Gem;
import com.badlogic.gdx.utils.Pool;

import java.util.LinkedList;

public class ActorPool {

    public LinkedList<Entry> entries = new LinkedList<>();

    public ActorPool(GameBoard board) {
    }

    public static class LandingEntry implements ActorPool.Entry {
        public Gem tile;

        @Override
        public void reset() {
            // Gives the gem back its square tile size before dropping the reference.
            if (this.tile != null) {
                this.tile.setWidth(GameConfig.tileSize);
                this.tile.setHeight(GameConfig.tileSize);
            }

            this.tile = null;
        }
    }

    public interface Entry extends Pool.Poolable {
    }
}

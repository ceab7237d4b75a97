/*
 * Completes a gem's arrival on a tile. The task takes the gem out of the entity layer's list,
 * makes it the tile's occupant, clears its in-transit flag and puts it on the spawner's gem layer.
 * It then frees the target gem to its pool and has the game screen update the target at the stored
 * index.
 */
package app.fx.effects;

import app.board.view.Tile;
import app.effects.GameBoard;
import app.game.level.GameScreen;
import app.gem.effects.Gem;
import app.gem.effects.PieceGroup;
import com.badlogic.gdx.utils.Pools;

public final class RemoveActorTask implements Runnable {

    public final EntityLayer layer;
    public final Gem gem;
    public final Tile tile;
    public final Gem target;
    public final int index;

    @Override
    public final void run() {
        EntityLayer layer = this.layer;
        Gem gem = this.gem;
        Tile tile = this.tile;
        Gem target = this.target;
        int index = this.index;
        // The gem must leave the list here, because EntityLayer.reset frees every gem still
        // listed, and this gem now belongs to the board.
        layer.entities.remove(gem);
        tile.setOccupant(gem);
        PieceGroup pieces = GameBoard.getInstance().spawner;
        gem.inTransit = false;
        pieces.gemLayer.addActor(gem);
        Pools.free(target);
        GameScreen.instance.updateTarget(index);
    }

    public RemoveActorTask(EntityLayer layer, Gem gem, Tile tile, Gem target, int index) {
        this.layer = layer;
        this.gem = gem;
        this.tile = tile;
        this.target = target;
        this.index = index;
    }
}

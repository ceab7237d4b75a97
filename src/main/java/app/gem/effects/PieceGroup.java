package app.gem.effects;

import app.effects.GameBoard;
import app.effects3.ClippedGroup;
import app.game.core.GameConfig;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import java.util.LinkedList;

/**
 * Clipped board layer; only primaryGroup is added as a child here.
 */
public class PieceGroup extends ClippedGroup {

    public final LinkedList<Integer> freeSlots;

    public final int[] slotIndices;

    public final GameBoard board;
    public final Group secondaryGroup, primaryGroup;
    /**
     * The same two groups and lists under the names the board code reads: the gem layer, the
     * raised layer drawn above the dimmer, the pending special types handed to spawned gems, and
     * the shuffled lane order.
     */
    public final Group layer, gemLayer, baseLayer, group, topLayer, raisedLayer;
    public final LinkedList<Integer> pendingTypes, pendingEvents, stepIds;
    public final int[] lanes;

    public PieceGroup(GameBoard effects) {
        setTransform(false);
        board = effects;
        setSize(GameConfig.designWidth, GameConfig.designWidth);
        // The clip is the board's own square: gems draw only there, so those still falling in
        // from above the top row stay hidden until they enter it.
        resetCullingToSize();
        primaryGroup = new Group();
        primaryGroup.setTransform(false);
        primaryGroup.setSize(GameConfig.designWidth, GameConfig.designWidth);
        secondaryGroup = new Group();
        secondaryGroup.setTransform(false);
        secondaryGroup.setSize(GameConfig.designWidth, GameConfig.designWidth);
        addActor(primaryGroup);

        freeSlots = new LinkedList<Integer>();
        // Starts as the identity mapping, slot i to index i.
        slotIndices = new int[GameConfig.gridRows];
        for(int i = 0; i < GameConfig.gridRows; i++) {
            slotIndices[i] = i;
        }
        layer = gemLayer = baseLayer = group = primaryGroup;
        topLayer = raisedLayer = secondaryGroup;
        pendingTypes = pendingEvents = stepIds = freeSlots;
        lanes = slotIndices;
    }

    public static void clearGroup(Group group) {

        // Creates the Gem pool with room for a full grid before freeing, if it does not exist yet.
        Pools.get(Gem.class, GameConfig.gridRows * GameConfig.gridSize);

        Array<Actor> actors = group.getChildren();

        // Always takes index 0 because freeing resets the gem, and reset() removes it from the
        // group. Every child must be a Gem.
        while(actors.size > 0) {
            Pools.free((Gem)actors.get(0));
        }
    }



}

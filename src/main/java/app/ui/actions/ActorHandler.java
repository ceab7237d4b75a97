/*
 * Callbacks for tapping a gem and for dropping a gem onto another.
 */
package app.ui.actions;

import app.gem.effects.Gem;
import java.util.HashSet;

public interface ActorHandler {
    boolean onTap(Gem gem, int column, int row, HashSet<Gem> groupObjects);
    boolean onDrop(Gem source, Gem target, HashSet<Gem> group);
}

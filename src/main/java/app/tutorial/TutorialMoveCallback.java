/*
 * Trail target that holds the tutorial LevelState, a gem and an index. All three are final and are
 * set only by the constructor.
 */
package app.tutorial;

import app.gem.effects.Gem;
import game.effects.trail.TrailEffect.TrailTarget;

public class TutorialMoveCallback implements TrailTarget {
   public final Gem cell;
   public final int index;
   public final LevelState owner;

   public TutorialMoveCallback(LevelState owner, Gem cell, int index) {
      this.owner = owner;
      this.cell = cell;
      this.index = index;
   }
}

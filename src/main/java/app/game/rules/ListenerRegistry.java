/*
 * Keeps one lazily created registry that maps goal kinds to LevelListener implementations.
 * getActive builds the registry on its first call. It returns a mapped listener only in Arcade
 * mode and only when a listener is registered for LevelState's current goal kind. In every other
 * case it returns the shared NoOpListener.
 */
package app.game.rules;

import app.board.GameMode;
import app.board.GoalKind;
import app.game.core.GameApp;
import app.world.level.LevelState;

import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {
   public static ListenerRegistry instance;
   public Map<GoalKind, LevelListener> listeners = new HashMap<>();
   public NoOpListener defaultListener = new NoOpListener();

   // Picks the listener registered for the current goal in arcade mode, else the no-op one
   public static LevelListener getActive() {
      LevelListener active = null;
      if(instance == null) {
         instance = new ListenerRegistry();
      }

      ListenerRegistry registry = instance;
      if(GameApp.sharedState.mode == GameMode.Arcade && registry.listeners.containsKey(LevelState.getGoalKind())) {
         // The ordinal picks a fixed constant, so ordinals 0 to 3 are looked up by position. A
         // goal kind with any later ordinal gets the default listener, even if it is registered.
         switch(LevelState.getGoalKind().ordinal()) {
         case 0:
            active = registry.listeners.get(GoalKind.Flip);
            break;
         case 1:
            active = registry.listeners.get(GoalKind.Object);
            break;
         case 2:
            active = registry.listeners.get(GoalKind.Score);
            break;
         case 3:
            active = registry.listeners.get(GoalKind.Multiple_Collect);
            break;
         default:
            active = registry.defaultListener;
         }

         return active;
      } else {
         active = registry.defaultListener;
         return active;
      }
   }
}

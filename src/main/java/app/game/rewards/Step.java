package app.game.rewards;

import com.badlogic.gdx.utils.Pool;

/**
 * Implementations return a fixed id per type, such as 10, 12 or 99.
 */
public interface Step extends Pool.Poolable {

   int getId();

   void begin();

   void act(float delta);

   /**
    * @return true if the step is done.
    */
   boolean isDone();

   void finish();

   /** The main screen's loop names: start = begin, update = act, isFinished = isDone. */
   default void start() {
      begin();
   }

   default void update(float delta) {
      act(delta);
   }

   default boolean isFinished() {
      return isDone();
   }
}

package app.game.rewards;

/**
 * Implementations return a fixed id per type, such as 10, 12 or 99.
 */
public interface Step extends d.b.a.v.x.a {

   int getId();

   void begin();

   void act(float delta);

   /**
    * @return true if the step is done.
    */
   boolean isDone();

   void finish();
}

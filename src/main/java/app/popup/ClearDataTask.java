/*
 * Exits the application through Gdx.app.exit when run; INSTANCE is one shared copy, since the task
 * holds no state.
 */
package app.popup;

import com.badlogic.gdx.Gdx;

public final class ClearDataTask implements Runnable {
   public static final ClearDataTask INSTANCE = new ClearDataTask();

   @Override
   public final void run() {
      Gdx.app.exit();
   }
}

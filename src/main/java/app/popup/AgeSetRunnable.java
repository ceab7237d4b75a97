/*
 * Records the player's age as 13 on the current save, writes it to the save's preference store
 * under "user.age", and then closes the given entrance dialog through the popup manager.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.core.GameSaveData;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public final class AgeSetRunnable implements Runnable {
  public final EntranceDialog popup;

  public AgeSetRunnable(EntranceDialog popup) {
    this.popup = popup;
  }

  @Override
  public final void run() {
    EntranceDialog popup = this.popup;
    // getClass() throws NullPointerException here if popup is null, before any save state changes.
    popup.getClass();
    GameSaveData save = GameApp.getCurrentPlayer();
    save.userAge = 13;
    // The cast requires the save's data store to be an AndroidPreferences; flush persists the put
    // so the value survives a restart.
    AndroidPreferences store = (AndroidPreferences) save.dataStore;
    store.putInteger("user.age", 13);
    store.flush();

    PopupManager.getInstance().closeSpecific(popup);
  }
}

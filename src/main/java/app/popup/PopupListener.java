/*
 * Ad listener for the wooden package offer popup: when the ad opens it closes that popup, sets
 * GameStats.musicEnabled and adds 3 to the game screen's score; when the ad closes it removes the
 * given actor from its parent.
 */
package app.popup;

import app.config.AdController.AdListener;
import app.game.level.GameScreen;
import app.popup.reward.PopupManager;
import app.state.GameStats;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PopupListener implements AdListener {
  public final WoodenPackageOfferPopup owner;
  public final Group actor;

  public PopupListener(WoodenPackageOfferPopup owner, Group actor) {
    this.owner = owner;
    this.actor = actor;
  }

  @Override
  public void onOpened() {
    WoodenPackageOfferPopup popup = owner;
    popup.getClass();
    PopupManager.getInstance().closeSpecific(popup);
    GameScreen screen = GameScreen.instance;
    // Throws NullPointerException if no game screen exists, after the popup is already closed but
    // before the flag and score change.
    screen.getClass();
    GameStats.musicEnabled = true;

    screen.addScore(3);
  }

  @Override
  public void onClosed() {
    actor.remove();
  }
}

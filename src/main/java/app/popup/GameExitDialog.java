/*
 * Exit confirmation popup. buildContent places an ExitPanel inside bounds from createBounds; the
 * panel hosts createContent's broken-heart image and description and createFooter's
 * CrownLosePopup. A quit button that runs ContinueRunnable goes beneath it. The onExit runnable
 * from the constructor is stored in a public field.
 */
package app.popup;

import app.game.core.GameApp;
import app.game.core.LivesManager;
import app.game.hud.RegionImage;
import app.effects3.BlendedLabel;
import app.game.core.GameConfig;
import app.board2.GameHelper;
import app.popup.reward.action.CrownLosePopup;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GameExitDialog extends ExitDialog {
   public Runnable onExit;

   public GameExitDialog(Runnable onExit) {
      super(GameApp.getBundleString("game_exit_title"), 1);
      this.onExit = onExit;
      this.buildContent(this.content);
   }

   @Override
   public Group createContent() {
      Group panel;
      (panel = new Group()).setTouchable(Touchable.disabled);
      panel.setBounds(0.0F, 0.0F, 360.0F, 250.0F);
      Actor heart = new RegionImage("popups_atlas", "broken_heart");
      heart.setPosition(panel.getWidth() / 2.0F - heart.getWidth() / 2.0F, 100.0F);
      panel.addActor(heart);
      LivesManager.getInstance();
      BlendedLabel description;
      (description = GameApp.createLocalizedBox("game_exit_infinite_desc", GameConfig.colorPrimary)).setAlignment(1);
      description.setPosition(panel.getWidth() / 2.0F - description.getWidth() / 2.0F, 20.0F);
      panel.addActor(description);
      return panel;
   }

   @Override
   public Group createFooter() {
      return new CrownLosePopup();
   }

   /**
    * The panel rectangle is 360 by 250 scaled units, centered horizontally and raised 60 above the
    * content bottom. If scaling leaves 360 unchanged and the container is 500 wide, x is 250 - 180
    * = 70.
    */
   public Rectangle createBounds(Group container) {
      Rectangle bounds = new Rectangle();
      bounds.width = GameHelper.normalizeScale(360.0F);
      bounds.x = container.getWidth() / 2.0F - bounds.width / 2.0F;
      bounds.height = GameHelper.normalizeScale(250.0F);
      bounds.y = GameHelper.normalizeScale(60.0F);
      return bounds;
   }

   @Override
   public void buildContent(Group container) {
      this.layoutContent(this.content);
      // contentGroup keeps the live ExitPanel, so the inherited field points at what is on screen.
      container.addActor(this.contentGroup = new ExitPanel(this, this.createBounds(container)));
      Actor quitButton = this.createButton(GameApp.getBundleString("wooden_popup_game_exit_quit"), 100.0F, new ContinueRunnable(this));
      quitButton.setX(container.getWidth() / 2.0F - quitButton.getWidth() / 2.0F);
      quitButton.setY(-5.0F);
      container.addActor(quitButton);
   }
}

/*
 * Popup asking the player to log in again, showing an error icon, a message and a LoginButton
 * whose tap runs ReconnectAction, while the exit button runs OpenStoreRunnable. close locks the
 * popup, then queues CloseDialogAction, PopupShowRunnable and FlagSetterRunnable in that order
 * before removing it from the stage.
 */
package app.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;
import app.ui.social.LoginButton;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class FacebookReconnectDialog extends TitledPopup {
   public FacebookReconnectDialog() {
      super(3);
      // The title is assigned after super(3) and before buildContent, so it is set by the time the
      // content is built.
      this.title = GameApp.formatLocalized("facebook_connect_again_popup_title");
      this.buildContent(this.content);
   }

   @Override
   public void buildContent(Group container) {
      this.layoutContent(container);
      Actor errorIcon;
      (errorIcon = new RegionImage("popups_atlas", "error")).setX(container.getWidth() / 2.0F, 1);
      errorIcon.setY(container.getHeight() - GameHelper.normalizeScale(130), 2);
      container.addActor(errorIcon);
      BlendedLabel message;
      (message = GameApp.createLocalizedBox("facebook_connect_again_popup_text", GameConfig.colorPrimary)).setAlignment(1);
      message.setX(container.getWidth() / 2.0F, 1);
      message.setY(errorIcon.getY() - GameHelper.normalizeScale(15), 2);
      container.addActor(message);
      Actor loginButton = new LoginButton();
      loginButton.setY(GameHelper.normalizeScale(-5.0F));
      loginButton.setX(container.getWidth() / 2.0F, 1);
      container.addActor(loginButton);
      GameHelper.setupListenersSimple(this.exitButton, OpenStoreRunnable.INSTANCE);
      GameHelper.setupListenersSimple(loginButton, new ReconnectAction(this));
   }

   @Override
   public boolean close() {
      this.setTouchable(Touchable.disabled);
      this.busy = true;
      this.focused = false;
      // With at most one popup open, the content and dimmer turn transparent at once. Otherwise
      // the top popup's dimmer fades over 0.1 seconds to the moveOffset of the popup at index 1,
      // and this popup loses focus.
      if (PopupManager.getInstance().getPopupCount() <= 1) {
         this.content.setColor(1.0F, 1.0F, 1.0F, 0.0F);
         this.dimmer.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      } else {
         Popup top = PopupManager.getInstance().peekLast();
         Popup previous = PopupManager.getInstance().get(1);
         top.dimmer.addAction(Actions.alpha(previous.moveOffset, 0.1F));
         this.unfocus();
      }

      this.addAction(Actions.sequence(Actions.run(new CloseDialogAction(this)), Actions.run(new PopupShowRunnable(this)), Actions.run(new FlagSetterRunnable(this)), Actions.removeActor()));
      return true;
   }

   @Override
   public void focus() {
      super.focus();
   }
}

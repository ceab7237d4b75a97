/*
 * Warning popup offering two choices: a login button that runs ReconnectAfterLoadAction and a red
 * disconnect button that runs DisconnectRunnable, with explanatory text above both and the exit
 * button removed. Closing handles the dimmer as LosePopup does, then runs ClosePackageOfferAction,
 * RetryCheckRunnable and DismissFlagRunnable in that order before removing the popup.
 */
package app.popup;

import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;
import app.ui.scale.MinSizeActor;
import app.ui.social.LoginButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LoseProgressWarningPopup extends TitledPopup {
  public LoseProgressWarningPopup() {
    super(2);
    this.title = GameApp.formatLocalized("lose_progress_warning_popup_title");
    this.buildContent(this.content);
  }

  @Override
  public void buildContent(Group content) {
    this.layoutContent(content);
    LoginButton gPlayBtn = new LoginButton();
    gPlayBtn.setY(GameHelper.normalizeScale(-5));
    gPlayBtn.setX(content.getWidth() / 2f, 1);
    content.addActor(gPlayBtn);
    GameHelper.setupListenersSimple(gPlayBtn, new ReconnectAfterLoadAction(this));
    // The disconnect button copies the login button's size so the two stack as equal-sized
    // buttons.
    float w = gPlayBtn.getWidth();
    float h = gPlayBtn.getHeight();
    final NinePatch backgroundRegion = GameApp.getAtlasByName("popups_atlas")
        .createPatch("red_btn");

    Label labelTitle = GameApp.createLocalizedPlainLabel(
        "lose_progress_warning_popup_disconnect_btn");
    MinSizeActor background = new MinSizeActor(backgroundRegion, w, h);
    background.setX(0);
    background.setY(0);

    labelTitle.setAlignment(1);
    labelTitle.setX(background.getWidth() / 2f, 1);
    labelTitle.setY((background.getHeight()) / 2f - GameHelper.normalizeScale(-15), 1);

    Group wrap = new Group();
    wrap.addActor(background);
    wrap.addActor(labelTitle);
    wrap.setSize(background.getWidth(), background.getHeight());

    GameHelper.setupListenersSimple(wrap, new DisconnectRunnable(this));
    wrap.setX(gPlayBtn.getX(1), 1);
    // With center alignment, y at the login button's top plus 10 plus half the height puts the red
    // button's bottom edge 10 units above the login button.
    wrap.setY(gPlayBtn.getTop() + 10f + wrap.getHeight() / 2f, 1);
    content.addActor(wrap);
    BlendedLabel text = GameApp.createLocalizedBox(
        "lose_progress_warning_popup_text",
        GameConfig.colorPrimary
    );
    text.setAlignment(1);
    text.setX(content.getWidth() / 2f, 1);
    // Align value 4 is bottom, so the text's bottom sits 20 units above the red button's top.
    text.setY(wrap.getTop() + 20f, 4);
    content.addActor(text);
    // Removing the exit button leaves the two buttons as the popup's only controls.
    content.removeActor(this.exitButton);
  }

  @Override
  public boolean close() {
    setTouchable(Touchable.disabled);
    busy = true;
    focused = false;
    if (PopupManager.getInstance().getPopupCount() <= 1) {
      content.setColor(1, 1, 1, 0);
      dimmer.setColor(1, 1, 1, 0);
    } else {
      Popup newTop = PopupManager.getInstance().peekLast();
      Popup newTop2 = PopupManager.getInstance().get(1);
      newTop.dimmer.addAction(Actions.alpha(newTop2.moveOffset, 0.1f));
      unfocus();
    }

    // In this sequence the retry check happens before the finished flag is set, and the popup is
    // removed last.
    addAction(Actions.sequence(
        Actions.run(new ClosePackageOfferAction(this)),
        Actions.run(new RetryCheckRunnable(this)),
        Actions.run(new DismissFlagRunnable(this)),
        Actions.removeActor()
    ));

    return true;
  }

  @Override
  public void focus() {
    super.focus();
  }

}

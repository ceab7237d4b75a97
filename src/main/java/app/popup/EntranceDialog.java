/*
 * Entry popup titled from the entrance_title bundle string. buildContent lays out an accept button
 * that runs AgeSetRunnable, the agreement text, and two link labels beneath it that run
 * TermsOpener and OpenPrivacyPolicyAction. The constructor calls buildContent only after the super
 * constructor has set up the content group, and the inherited exit button is removed as the last
 * step.
 */
package app.popup;

import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.ui.scale.MinSizeActor;
import app.board2.GameHelper;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class EntranceDialog extends TitledPopup {
   public EntranceDialog() {
      super(GameApp.getBundleString("entrance_title"), 2);
      this.buildContent(this.content);
   }

   @Override
   public void buildContent(Group container) {
      this.layoutContent(this.content);
      AgeSetRunnable acceptAction = new AgeSetRunnable(this);
      NinePatch buttonRegion = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");
      Actor acceptLabel = GameApp.createLocalizedPlainLabel("entrance_accept");
      // The nine-patch background is sized from the label, at its width plus 150 and its height,
      // so a longer translation widens the button.
      Actor buttonBackground = new MinSizeActor(buttonRegion, acceptLabel.getWidth() + 150.0F, acceptLabel.getHeight());
      acceptLabel.setX((buttonBackground.getWidth() - acceptLabel.getWidth()) / 2.0F);
      // Align value 1 is center, so the label's middle sits at half the button height minus
      // normalizeScale(-15).
      acceptLabel.setY(buttonBackground.getHeight() / 2.0F - GameHelper.normalizeScale(-15.0F), 1);
      Group group = new Group();
      group.addActor(buttonBackground);
      group.addActor(acceptLabel);
      group.setSize(buttonBackground.getWidth(), buttonBackground.getHeight());
      // Listeners go on the wrapping group, so a tap on either the label or the background runs
      // AgeSetRunnable.
      GameHelper.setupListenersPair(group, "entrance_accept", Utils.appendPairAndToString(new StringBuilder().append("popup("), this.title, ")"), acceptAction);
      group.setY(GameHelper.normalizeScale(-5.0F));
      group.setX(container.getWidth() / 2.0F, 1);
      container.addActor(group);
      BlendedLabel label = GameApp.createLocalizedBox("entrance_agreement_txt", GameConfig.colorPrimary);
      label.pack();
      Actor agreement = GameApp.fitToWidth(label, 340.0F);
      agreement.setPosition(container.getWidth() / 2.0F - label.getWidth() / 2.0F + 4.0F, container.getHeight() - label.getHeight() - 125.0F);
      container.addActor(agreement);
      label = GameApp.createLocalizedBox("entrance_terms", Color.valueOf("0f4773"));
      label.setAlignment(1);
      Group termsGroup = new Group();
      termsGroup.addActor(label);
      termsGroup.setSize(label.getWidth(), label.getHeight());
      // Both links sit 30 below the agreement. Terms starts 170 left of center, and privacy ends 5
      // past 170 right of center. For a 400-wide container and a 100-wide privacy label, terms x
      // is 30 and privacy x is 275.
      termsGroup.setPosition(container.getWidth() / 2.0F - 170.0F, agreement.getY() - termsGroup.getHeight() - 30.0F);
      container.addActor(termsGroup);
      GameHelper.setupListenersSimple(termsGroup, TermsOpener.INSTANCE);
      label = GameApp.createLocalizedBox("entrance_privacy", Color.valueOf("0f4773"));
      label.setAlignment(1);
      group = new Group();
      group.addActor(label);
      group.setSize(label.getWidth(), label.getHeight());
      group.setPosition(container.getWidth() / 2.0F + 170.0F - label.getWidth() + 5.0F, agreement.getY() - group.getHeight() - 30.0F);
      container.addActor(group);
      GameHelper.setupListenersSimple(group, OpenPrivacyPolicyAction.INSTANCE);
      this.exitButton.remove();
   }
}

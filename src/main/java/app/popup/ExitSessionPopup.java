/*
 * Builds the exit-session confirmation: a localized description, a red quit button made from a
 * nine-patch and a label, and a standard back button that runs DismissDialogTask for this popup.
 * The quit group is wired through GameHelper.setupListeners with a tracking name built from the
 * popup title and with ClearDataTask as its action. The two buttons sit side by side, offset about
 * 100 units left and right of centre. The inherited exit button is removed, leaving quit and back
 * as the only controls.
 */
package app.popup;

import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.home.ScaleAwareGroup;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class ExitSessionPopup extends TitledPopup {
    @Override
    public void buildContent(Group content) {
        layoutContent(this.content);
        BlendedLabel desc = GameApp.createLocalizedBox("exit_session_popup_desc", GameConfig.colorPrimary);
        desc.setAlignment(1);
        // Centred horizontally, with the description's vertical centre 405 units below the content
        // top.
        desc.setPosition((content.getWidth() / 2.0f) - (desc.getWidth() / 2.0f), (content.getTop() - 405.0f) - (desc.getHeight() / 2.0f));
        content.addActor(desc);
        NinePatch actionRegion = GameApp.getAtlasByName("popups_atlas").createPatch("red_btn");
        MinSizeActor topRoadMarker = new MinSizeActor(actionRegion, 0.0f, 0.0f);
        Actor playLabel = GameApp.createLocalizedPlainLabel("wooden_popup_session_exit");
        // The background is 110 wider than the label; for example, a 90-wide label gives a
        // 200-wide button with 55 on each side once the label is centred on the next line.
        topRoadMarker.setWidth(playLabel.getWidth() + 110.0f);
        playLabel.setX((topRoadMarker.getWidth() - playLabel.getWidth()) / 2.0f);
        // Subtracting -15 places the label's centre 15 units above the background's vertical
        // middle.
        playLabel.setY((topRoadMarker.getHeight() / 2.0f) - (-15.0f), 1);
        Group playGroup = new ScaleAwareGroup();
        playGroup.addActor(topRoadMarker);
        playGroup.addActor(playLabel);
        // The group takes the background's size so that the width-based placement below lines up
        // with the visible button.
        playGroup.setSize(topRoadMarker.getWidth(), topRoadMarker.getHeight());
        GameHelper.setupListeners(playGroup, Utils.builderWithString(new StringBuilder().append("popup("), this.title, "[quit])"), ClearDataTask.INSTANCE);
        playGroup.setY(GameHelper.normalizeScale(-5.0f));
        // The quit button is placed 100 left of where centring would put it.
        playGroup.setX((content.getWidth() / 2.0f) - (playGroup.getWidth() / 2.0f) - 100.0f);
        content.addActor(playGroup);
        Actor closeBtn = createStandardButton(GameApp.getBundleString("exit_session_popup_back"), new DismissDialogTask(this));
        // The back button starts at the centred quit position plus 95, which puts it to the right
        // of the quit button.
        closeBtn.setX(((content.getWidth() / 2.0f) - (playGroup.getWidth() / 2.0f)) + 95.0f);
        content.addActor(closeBtn);
        // Removing the inherited exit button leaves only quit and back in the dialog.
        this.exitButton.remove();
    }

    public ExitSessionPopup() {
        super(GameApp.getBundleString("exit_session_popup_title"), 0);
        buildContent(content);
    }
}

/*
 * Shows a popup with a bonus icon, a localized description and a single continue button that
 * dismisses it. The inherited close button is removed, so continuing is the only way out.
 */
package app.popup;

import app.game.core.App;
import app.Config;
import app.ui.image.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.effects3.BlendedLabel;

public class ChestPopup extends BasePopup {
    public String iconName;
    public String description;

    /**
     * The fields are assigned before buildContent runs because it reads both to choose the icon
     * and the text.
     */
    public ChestPopup(String title, String iconName, String description) {
        super(title, 3);
        this.iconName = iconName;
        this.description = description;
        buildContent(content);
    }

    @Override
    public void buildContent(Group group) {
        layoutContent(content);
        AtlasImage icon = new AtlasImage("bonuses_atlas", iconName);
        icon.setY(group.getHeight() - icon.getHeight() - 115.0F);
        icon.setX(group.getWidth() / 2.0F - icon.getWidth() / 2.0F + 0.0F);
        // Origin 1 is centre alignment, so the 0.85 scale shrinks the icon around its middle while
        // the placement above uses its unscaled size.
        icon.setOrigin(1);
        icon.setScale(0.85F);
        BlendedLabel label = App.createFontLabel(description, App.localize("chest_popup_desc"), Config.mainFont);
        label.setAlignment(1);
        label.validate();
        // Packing sizes the label to its text so that the centring that follows uses the real
        // width.
        label.pack();
        label.setX(group.getWidth() / 2.0F - label.getWidth() / 2.0F + 0.0F);
        label.setY(group.getHeight() - 425.0F);
        Actor continueButton = createStandardButton(App.getBundleString("chest_popup_continue_btn"), new PopupDismissTask(this));
        continueButton.setX(group.getWidth() / 2.0F - continueButton.getWidth() / 2.0F);
        exitButton.remove();
        group.addActor(icon);
        group.addActor(label);
        group.addActor(continueButton);
    }
}

/*
 * Builds a fixed panel from the crown_lose background and three bundle-text labels at hard-coded
 * positions. The last line is split into two labels so its second part can use the secondary
 * color.
 */
package app.popup.reward.action;

import app.effects3.BlendedLabel;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CrownLosePopup extends Group
{
    public  CrownLosePopup() {
        Actor background = new RegionImage("popups_atlas", "crown_lose");
        addActor(background);

        BlendedLabel descriptionText = App.createFontLabel(App.getBundleString("wooden_popup_crown_rush_give_up"), App.localize("crown_lose_text"), GameConfig.colorPrimary);
        descriptionText.setAlignment(Align.center);
        descriptionText.invalidate();
        // pack after setting the alignment gives the label its preferred size before it is
        // positioned.
        descriptionText.pack();

        Actor moneyLastLine = App.createFontLabel(App.getBundleString("wooden_popup_crown_rush_give_up_last_line"), App.localize("crown_lose_text"), GameConfig.colorPrimary);
        Actor lastLineCrown = App.createFontLabel(App.getBundleString("wooden_popup_crown_rush_give_up_last_line_crown"), App.localize("crown_lose_text"), GameConfig.colorSecondary);

        descriptionText.setPosition(15, 105);
        lastLineCrown.setPosition(85, 75);
        moneyLastLine.setPosition(27, 75);

        // The group takes the background's size, so parents laying it out see the image bounds;
        // the whole panel is then shifted 5 to the right.
        setSize(background.getWidth(), background.getHeight());
        setPosition(5, 0);

        addActor(descriptionText);
        addActor(lastLineCrown);
        addActor(moneyLastLine);
    }
}

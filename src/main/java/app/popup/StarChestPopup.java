/*
 * A ChestPopup given the localized star-chest title and description and "chestClosed_red".
 */
package app.popup;

import app.game.core.GameApp;

public class StarChestPopup extends ChestPopup {
    public StarChestPopup() {
        super(GameApp.getBundleString("star_chest_popup_title"), "chestClosed_red", GameApp.getBundleString("star_chest_popup_desc"));
    }
}

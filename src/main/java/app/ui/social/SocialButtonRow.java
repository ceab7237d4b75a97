/*
 * Lays out a blue nine-patch button holding a Facebook icon, a slash icon and a localized label
 * from left to right. The button is sized from those parts, and the Group's size is set to the
 * button's. Clicks on the row run the given Runnable through GameHelper.setupListeners.
 */
package app.ui.social;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.board2.GameHelper;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.ui.scale.MinSizeActor;

public abstract class SocialButtonRow extends Group {

    private static final float TEXT_PADDING = 60.0F;
    private static final float TEXT_Y_OFFSET = -15.0F;
    private static final float BUTTON_LEFT_PADDING = 30.0F;
    private static final float ICON_SPACING = 5.0F;
    private static final float Y_POSITION = -5.0F;

    public SocialButtonRow(String localizedKey, Runnable onClick) {
        NinePatch backgroundRegion = GameApp.getAtlasByName("popups_atlas").createPatch("blue_btn");

        Actor textLabel = GameApp.createLocalizedPlainLabel(localizedKey);
        Actor facebookIcon = new RegionImage("popups_atlas", "facebook_element");
        Actor facebookSlashIcon = new RegionImage("popups_atlas", "facebook_slash_element");
        // Width is both icons plus the label plus 70. With icons of 40 and 30 and a 100-wide
        // label, that gives 240 with a height of 0.
        Actor socialButton = new MinSizeActor(backgroundRegion, facebookSlashIcon.getWidth() + (facebookIcon.getWidth() + textLabel.getWidth()) + TEXT_PADDING + 10.0F, 0.0F);

        // Continuing the example, the icon sits at 30, the slash at 75 and the label at 110. The
        // label ends at 210, which leaves 30 on the right to mirror the left padding.
        facebookIcon.setX(BUTTON_LEFT_PADDING);
        facebookSlashIcon.setX(facebookIcon.getX() + facebookIcon.getWidth() + ICON_SPACING);
        textLabel.setX(facebookSlashIcon.getX() + facebookSlashIcon.getWidth() + ICON_SPACING);

        // Align 1 puts each actor's centre at half the button height.
        facebookIcon.setY(socialButton.getHeight() / 2, 1);
        facebookSlashIcon.setY(socialButton.getHeight() / 2, 1);
        // Subtracting the negative offset raises the label by normalizeScale(15) above the icons'
        // centre line.
        textLabel.setY(socialButton.getHeight() / 2 - GameHelper.normalizeScale(TEXT_Y_OFFSET), 1);

        addActor(socialButton);
        addActor(textLabel);
        addActor(facebookIcon);
        addActor(facebookSlashIcon);
        setSize(socialButton.getWidth(), socialButton.getHeight());
        GameHelper.setupListeners(this, localizedKey, onClick);
        setY(GameHelper.normalizeScale(Y_POSITION));
    }
}

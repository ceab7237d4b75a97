/*
 * Shows a titled notification whose title, body text and image all come from the one name passed
 * to the constructor. close blocks input and adjusts the dimmers, then queues four steps in order:
 * clear busy, possibly report pendingCount to the game screen, set finished, and remove the actor.
 * Because of this order, finished is already true when the actor is removed.
 */
package app.popup.reward2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import app.game.core.App;
import app.game.core.Layout;
import app.board2.GameHelper;
import app.game.hud.RegionImage;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;
import app.popup.TitledPopup;
import app.util.Utils;
import app.effects3.BlendedLabel;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class NotificationPopup extends TitledPopup {
    public String body;
    public String popupName;
    public String title2;


    public NotificationPopup(String img) {
        super(3);
        // Utils.concatStrings builds both localization keys from img and a suffix, so one name
        // selects the title, the text and the popups_atlas region.
        this.title2 = Utils.concatStrings(img, "_popup_title");
        this.body = Utils.concatStrings(img, "_popup_text");
        this.popupName = img;
        this.title = App.formatLocalized(this.title2);
        buildContent(this.content);

    }

    @Override
    public void buildContent(Group container) {
        layoutContent(container);

        // IMAGE
        RegionImage image = new RegionImage("popups_atlas", this.popupName);
        image.setX((float)container.getWidth() / 2f, Align.center);
        image.setY(container.getHeight() - GameHelper.normalizeScale(130), Align.top);
        container.addActor(image);

        // TEXTAREA
        BlendedLabel text = App.createLocalizedBox(this.body, Layout.colorPrimary);
        text.setAlignment(Align.center);
        text.setX((float)container.getWidth() / 2f, Align.center);
        // The text's top sits 15 scaled units below the image's bottom, so the image must be
        // positioned before this line.
        text.setY(image.getY() - GameHelper.normalizeScale(15), Align.top);
        container.addActor(text);
    }

    @Override
    public boolean close() {
        this.setTouchable(Touchable.disabled);
        this.busy = true;
        this.focused = false;

        // With at most one popup open there is none beneath to refocus, so content and dimmer go
        // transparent at once. Otherwise the dimmer of the peekLast popup fades over 0.1 seconds
        // to the moveOffset of the popup at index 1.
        if (PopupManager.getInstance().getPopupCount() <= 1) {
            this.content.setColor(1F, 1F, 1F, 0F);
            this.dimmer.setColor(1F, 1F, 1F, 0F);
        } else {
            Popup parent = PopupManager.getInstance().peekLast();
            Popup under = PopupManager.getInstance().get(1);

            parent.dimmer.addAction(Actions.alpha(under.moveOffset, 0.1F));
            this.unfocus();
        }

        this.addAction(Actions.sequence(
                Actions.run(new ResetBlockTask(this)),
                Actions.run(new ConditionalTrackTask(this)),
                Actions.run(new SetFlagTask(this)),
                Actions.removeActor()));

        return true;
    }

    @Override
    public void focus() {
        super.focus();
    }
}

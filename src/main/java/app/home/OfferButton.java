/*
 * Base for a timed offer tile: an atlas image, a green buy button with a countdown label, and a
 * tilted discount badge. Subclasses supply the title, the per-frame timer text and the click
 * action. Children are added as background, button, badge and then timer, so the timer is drawn
 * over the button. act() replaces the label text every frame with formatTimer(delta).
 */
package app.home;

import app.board2.GameHelper;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StringBuilder;

public abstract class OfferButton extends ScaleAwareGroup {
    public Label timerLabel;

    public OfferButton(String imageRegion, String discountText) {
        Actor background = new RegionImage("meta_atlas", imageRegion);
        RegionImage buyButton = new RegionImage("meta_atlas", "btnGreen");
        // The buy button's x comes from Utils.computeXFromRight, using the background's centre x.
        // Its y of minus half its height centres it on the tile's bottom edge, so half of it hangs
        // below the tile.
        buyButton.setPosition(Utils.computeXFromRight(buyButton, 2.0F, background.getX(1)), -buyButton.getHeight() / 2f);
        // getTitle() runs inside this superclass constructor, before any subclass field
        // initialisers, so it must not depend on them. The label is fitted to the button width
        // minus 5.
        Actor timerWrapper = GameApp.fitToWidth(this.timerLabel = GameApp.createStyledLabel(this.getTitle(), GameApp.localize("offer_btn_timer"), GameConfig.colorLight, "main"), buyButton.getWidth() - 5.0F);
        timerWrapper.setPosition(buyButton.getX(1) + 0, buyButton.getY(1) + 1F, 1);
        Group discountBadge = new Group();
        RegionImage discountBadgeBackground = new RegionImage("meta_atlas", "blue_tag");
        discountBadgeBackground.setOrigin(1);
        // Scaling around the centre origin set just above makes the tag 1.2 times larger in place,
        // while the badge group keeps the tag's unscaled size.
        discountBadgeBackground.setScale(1.2F);
        CachedLabel discountLabel = GameApp.createStyledLabel(discountText, GameApp.localize("offer_discount_btn_timer"), GameConfig.colorLight, "main");
        discountLabel.setAlignment(1);
        discountLabel.setPosition(discountBadgeBackground.getX(1), discountBadgeBackground.getY(1), 1);
        discountBadge.addActor(discountBadgeBackground);
        discountBadge.addActor(discountLabel);
        discountBadge.setSize(discountBadgeBackground.getWidth(), discountBadgeBackground.getHeight());
        discountBadge.setOrigin(1);
        // The badge is centred 10 in from the right edge and 20 down from the top, then rotated 18
        // degrees clockwise about its centre.
        discountBadge.setPosition(background.getWidth() + -10.0F, background.getHeight() + -20.0F, 1);
        discountBadge.rotateBy(-18.0F);


        this.addActor(background);
        this.addActor(buyButton);
        this.addActor(discountBadge);
        this.addActor(timerWrapper);
        this.setSize(background.getWidth(), background.getHeight());
        // A tap on the tile calls the subclass's onTimerFinished.
        GameHelper.setupListenersSimple(this, this::onTimerFinished);
    }

    public abstract void onTimerFinished();

    @Override
    public void act(float delta) {
        super.act(delta);
        this.timerLabel.setText(this.formatTimer(delta));
    }

    public abstract StringBuilder formatTimer(float delta);

    public abstract StringBuilder getTitle();
}

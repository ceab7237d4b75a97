/*
 * Builds a popup announcing an unlocked booster, showing its localized name, icon, an amount label
 * with a times label, its description and a claim button. Texts and the icon region are looked up
 * through GameHelper from boostId. Per-booster padding, weight, offset and margin values nudge the
 * icon and the amount labels. The close button is removed, so the claim button, which closes the
 * popup through HideBoostPopupTask, is the popup's only exit.
 */
package app.popup.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import app.game.core.App;
import app.game.core.Layout;
import app.board2.GameHelper;
import app.game.hud.RegionImage;
import app.popup.TitledPopup;
import app.util.Utils;
import app.effects3.BlendedLabel;

public class BoostUnlockedPopup extends TitledPopup {
    public String boostId;


    public BoostUnlockedPopup(final String bid) {
        super(App.getBundleString("boost_unlocked_popup_title"), 3);

        this.boostId = bid;
        // buildContent reads boostId, so this call must stay after the field is assigned.
        this.buildContent(this.content);
    }

    @Override
    public void buildContent(final Group container) {
        this.layoutContent(this.content);

        BlendedLabel boostName = App.createFontLabel(App.getBundleString(GameHelper.getBoosterInfo(GameHelper.getBoosterPackage(this.boostId)).titleKey), App.localize("boost_unlocked_boost_name"), Layout.colorPrimary);
        boostName.setX(((float)container.getWidth() / 2f) - ((float)boostName.getWidth() / 2f) + GameHelper.normalizeScale(0.0F));
        boostName.setY((float)container.getHeight() - GameHelper.normalizeScale(150.0F));

        RegionImage boostIcon = new RegionImage("popups_atlas", GameHelper.getBoosterFullName(this.boostId));
        // The icon's y starts 260 scaled units below the Utils.computeYFromBottom result and is
        // then shifted by the booster's own padding.
        float boostIconY = Utils.computeYFromBottom(boostIcon, 2F, container.getHeight()) - GameHelper.normalizeScale(260.0F);
        boostIcon.setY(boostIconY + GameHelper.normalizeScale(GameHelper.getBoosterPadding(this.boostId)));

        float boostIconX = Utils.computeXFromRight(boostIcon, 2F, ((float)container.getWidth() / 2)) - GameHelper.normalizeScale(0.0F);
        boostIcon.setX(boostIconX + GameHelper.normalizeScale(GameHelper.getBoosterWeight(this.boostId)));


        BlendedLabel boostTimes = App.createLocalizedBox("boost_unlocked_x_lbl", Layout.colorPrimary);

        BlendedLabel boostAmount = App.createFontLabel("4", App.localize("boost_unlocked_amount"),  Layout.colorPrimary);
        boostAmount.setX(((float)container.getWidth() / 2) - ((float)boostAmount.getWidth() / 2) + GameHelper.normalizeScale(GameHelper.getBoosterOffset(this.boostId) + 80.0F));
        boostAmount.setY((float)container.getHeight() - GameHelper.normalizeScale(GameHelper.getBoosterMargin(this.boostId) + 330.0F));

        // Both labels are positioned from boostAmount's width, so for any booster the times label
        // sits exactly 25 scaled units left of the amount label and 5 above it.
        boostTimes.setX(((float)container.getWidth() / 2) - ((float)boostAmount.getWidth() / 2) + GameHelper.normalizeScale(GameHelper.getBoosterOffset(this.boostId) + 55.0F));
        boostTimes.setY((float)container.getHeight() - GameHelper.normalizeScale(GameHelper.getBoosterMargin(this.boostId) + 325.0F));


        // body
        BlendedLabel boostText = App.createFontLabel(App.getBundleString(GameHelper.getBoosterInfo(GameHelper.getBoosterPackage(this.boostId)).descriptionKey), App.localize("boost_unlocked_popup_desc"), Layout.colorPrimary);
        boostText.setAlignment(Align.center);
        // validate and pack size the label to its wrapped text, so the centring below uses the
        // real width.
        boostText.validate();
        boostText.pack();
        boostText.setX(((float)container.getWidth() / 2f) - ((float)boostText.getWidth() / 2f));
        boostText.setY((float)container.getHeight() - GameHelper.normalizeScale(430.0F));

        // finish button
        Actor finishBtn = this.createButton(App.getBundleString("boost_unlocked_claim"), 100.0F, new HideBoostPopupTask(this));
        finishBtn.setX((float)container.getWidth() / 2F - ((float)finishBtn.getWidth() / 2F));

        // Children are added in this order, so later ones draw over earlier ones where they
        // overlap.
        container.addActor(boostName);
        container.addActor(boostIcon);
        container.addActor(boostTimes);
        container.addActor(boostAmount);
        container.addActor(boostText);
        container.addActor(finishBtn);

        // remove close button
        this.exitButton.remove();
    }

}

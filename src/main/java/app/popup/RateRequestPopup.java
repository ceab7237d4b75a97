/*
 * Builds the rate-the-app popup from a panel of stacked and cropped atlas images, a localized
 * title, two message lines, a stars image, a rate button wired to RateAppTask and an exit button
 * wired to DismissPopupTask. Layout is computed once in the constructor on a fixed 480 by 800
 * virtual screen. show saves the current player before the base popup is displayed.
 */
package app.popup;

import app.board2.GameHelper;
import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RateRequestPopup extends TitledPopup {

	/**
	 * buildContent runs after super returns, so it can use the content group and the title field
	 * that TitledPopup sets up.
	 */
	public RateRequestPopup() {
		super(GameApp.getBundleString("rate_request_title"),
				3);
		buildContent(content);
	}

	@Override
	public void buildContent(Group content) {
		Group contentContainer = new Group();
		contentContainer.setTransform(false);
		contentContainer.setTouchable(Touchable.disabled);

		TextureRegion largeRaw = new TextureRegion(GameApp.getRegionFromAtlas(
				"popups_cont_atlas", "popup_large"));
		TextureRegion paperRaw = new TextureRegion(GameApp.getRegionFromAtlas(
				"popups_cont_atlas", "popup_paper"));
		RegionImage topImage = new RegionImage("popups_cont_atlas",
				"well_done_upper");

		// Moves the top coordinate V down toward V2 by 70 percent of the region height in texture
		// units, so only the bottom 70 percent of popup_large is drawn. A 100-pixel region on a
		// 1000-pixel texture shifts V by 0.07.
		largeRaw.setV(largeRaw.getV2() - largeRaw.getRegionHeight()
				* 0.700000f / largeRaw.getTexture().getHeight());
		// Same crop for the paper, keeping its bottom 73 percent.
		paperRaw.setV(paperRaw.getV2() - paperRaw.getRegionHeight()
						* 0.730000f / paperRaw.getTexture().getHeight());

		RegionImage largeImage = new RegionImage("popups_cont_atlas",
				largeRaw);
		RegionImage paperImage = new RegionImage("popups_cont_atlas",
				paperRaw);

		contentContainer.addActor(largeImage);
		contentContainer.addActor(paperImage);
		contentContainer.addActor(topImage);

		// topImage's right and top edges later size the container. The other two images are
		// centred one unit right of its midpoint, and the paper hangs from the top of the large
		// image.
		topImage.setY(201f);
		largeImage.setX(topImage.getWidth() / 2 + 1f, Align.center);
		paperImage.setY(largeImage.getTop(), Align.top);
		paperImage.setX(topImage.getWidth() / 2 + 1f, Align.center);

		contentContainer.setSize(topImage.getRight(), topImage.getTop());

		// Centres the content on the 480 by 800 screen; a 400-wide panel gets x = 40.
		content.setX((480 - contentContainer.getWidth()) / 2f);
		content.setY((800 - contentContainer.getHeight()) / 2f);
		content.setSize(contentContainer.getWidth(),
				contentContainer.getHeight());
		content.setOrigin(Align.center);

		content.addActor(contentContainer);

		
		Label.LabelStyle labelStyle2 = new Label.LabelStyle();
		labelStyle2.font = GameApp.getLocalizedFont("popup_title");
		
		Label titleObj = new Label(title,
				labelStyle2);

		titleObj.setX((this.content.getWidth() - titleObj.getWidth())
				/ 2f);
		// Title sits below the content top by its own height, the normalized title offset and 89
		// more units.
		titleObj.setY(this.content.getHeight()
				- titleObj.getHeight()
				- GameHelper
						.normalizeScale(TitledPopup
								.getTitleOffset()) - 89f);
		this.content.addActor(titleObj);

		BlendedLabel messageBox1 = GameApp.createLocalizedBox(
				"rate_request_first_sen", GameConfig.colorPrimary);
		BlendedLabel messageBox2 = GameApp.createLocalizedBox(
				"rate_request_second_sen", GameConfig.colorAccent);

		messageBox1.setAlignment(Align.center);
		messageBox2.setAlignment(Align.center);

		// Both message lines are centred horizontally, with their tops 212 and 267 units below the
		// content top.
		messageBox1.setPosition(
				content.getWidth() / 2f
						- messageBox1.getWidth() / 2f,
				content.getHeight()
						- messageBox1.getHeight() - 212f);
		messageBox2.setPosition(
				content.getWidth() / 2f
						- messageBox2.getWidth() / 2f,
				content.getHeight()
						- messageBox2.getHeight() - 267f);

		content.addActor(messageBox1);
		content.addActor(messageBox2);
		RegionImage infoIcon = new RegionImage("popups_atlas", "stars");
		// The double minus adds 35, so the stars image's top ends 35 units above the second
		// message's bottom edge.
		infoIcon.setPosition(Utils.computeXFromRight(infoIcon, 2.0f, content.getWidth() / 2), messageBox2
				.getY() - infoIcon.getHeight() - -35f);
		
		content.addActor(infoIcon);

		Group actionButtonContainer = new Group();

		NinePatch buttonPatch = GameApp
				.getAtlasByName("popups_atlas").createPatch("rate_btn");
		MinSizeActor actionButton = new MinSizeActor(buttonPatch, 0f,
				0f);

		Actor buttonLabel = GameApp
				.createLocalizedPlainLabel("wooden_popup_rate_rate");

		// Button width is label width plus the patch's left inset. A 120-wide label with a 40-wide
		// inset gives 160, and the label x is then (160 - 120) / 2 + 23 = 43.
		actionButton.setWidth(buttonLabel.getWidth()
				+ buttonPatch.getLeftWidth());
		buttonLabel.setX((actionButton.getWidth() - buttonLabel
				.getWidth()) / 2f + 23f);
		// The double minus puts the label's centre 15 units above the button's vertical middle.
		buttonLabel.setY(
				actionButton.getHeight() / 2 - -15,
				Align.center);

		actionButtonContainer.addActor(actionButton);
		actionButtonContainer.addActor(buttonLabel);
		actionButtonContainer.setSize(actionButton.getWidth(),
				actionButton.getHeight());
		actionButtonContainer.setOrigin(Align.center);

		GameHelper.setupListenersSimple(actionButtonContainer,
				new RateAppTask(this));

		// Rate button is centred horizontally, with its bottom fixed at 62.
		actionButtonContainer.setPosition(
				(content.getWidth() / 2)
						- (actionButton.getWidth() / 2),
				62f);

		content.addActor(actionButtonContainer);

		this.exitButton = createExitButton("exit_btn", new DismissPopupTask(this));
		// Exit button is inset from the top-right corner by the normalized 15 and 148 units.
		this.exitButton
				.setX(this.content.getWidth()
						- this.exitButton.getWidth()
						- GameHelper.normalizeScale(
						15.0f));
		this.exitButton
				.setY(this.content.getHeight()
						- this.exitButton.getHeight()
						- GameHelper.normalizeScale(
						148.0f));
		this.content.addActor(this.exitButton);
	}

	@Override
	public void show() {
		GameApp.getCurrentPlayer().save();
		super.show();
	}
}

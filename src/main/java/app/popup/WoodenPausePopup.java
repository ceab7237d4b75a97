/*
 * Builds the pause popup with three stacked text buttons and a row of sound, music and hints
 * toggles, each with a localized caption. Toggle images and listener names are picked from the
 * current player's settings at build time, and each toggle task receives its own image. Layout
 * runs once, from the constructor.
 */
package app.popup;

import app.board2.GameHelper;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class WoodenPausePopup extends TitledPopup {

	public WoodenPausePopup() {
		super(GameApp.getBundleString("wooden_popup_pause_title"),
				6);
		buildContent(content);
	}

	/**
	 * Makes one text button with its label centred over pause_btn and lifted 15 normalized units
	 * above the image's middle. The listener is tagged with the label text and "popup(<title>)".
	 * The y of -5 is later replaced by the caller.
	 */
	public Group createPauseButton(final String action,
			final Runnable runnable) {
		RegionImage buttonImage = new RegionImage("popups_atlas", "pause_btn");
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = GameApp.getLocalizedFont("wooden_popup_pause_text");
		Label label = new Label(action, labelStyle);
		// A 200-wide image and 120-wide label give a label x of 40.
		label.setX((buttonImage.getWidth() - label.getWidth()) / 2);
		label.setY(buttonImage.getHeight() / 2
				- GameHelper.normalizeScale(-15f), Align.center);

		Group buttonContainer = new Group();
		buttonContainer.addActor(buttonImage);
		buttonContainer.addActor(label);
		buttonContainer
				.setSize(buttonImage.getWidth(), buttonImage.getHeight());

		GameHelper.setupListenersPair(buttonContainer, action, Utils
						.appendPairAndToString(new StringBuilder("popup("),
								this.title, ")"),
				runnable);
		buttonContainer.setY(-5f);
		return buttonContainer;
	}

	@Override
	public void buildContent(Group content) {
		layoutContent(this.content);

		Actor resumeButton = createPauseButton(GameApp.getBundleString("wooden_popup_pause_resume"), new PopupCloseTask(this));
		Actor resumeButton2 = createPauseButton(GameApp.getBundleString("wooden_popup_pause_restart"), ShowFirstRunnable.INSTANCE);
		Actor resumeButton3 = createPauseButton(GameApp.getBundleString("wooden_popup_pause_menu"), ShowSecondRunnable.INSTANCE);

		// Off variants are the defaults, and an enabled setting switches both the image and the
		// name given to setupListeners.
		String soundIcon = "sound_off_btn";
		String soundName = "sound_btn_off";
		if (GameApp.getCurrentPlayer().isSoundEnabled()) {
			soundIcon = "sound_on_btn";
			soundName = "sound_btn_on";
		}

		String musicIcon = "music_off_btn";
		String musicName = "music_btn_off";
		if (GameApp.getCurrentPlayer().isMusicEnabled()) {
			musicIcon = "music_on_btn";
			musicName = "music_btn_on";
		}

		String hintIcon = "hints_off_btn";
		String hintName = "hints_btn_off";
		if (GameApp.getCurrentPlayer().hintsEnabled) {
			hintIcon = "hints_on_btn";
			hintName = "hints_btn_on";
		}
		
		RegionImage soundButton = new RegionImage("popups_atlas", soundIcon);
		RegionImage musicButton = new RegionImage("popups_atlas", musicIcon);
		RegionImage hintButton = new RegionImage("popups_atlas", hintIcon);

		GameHelper.setupListeners(soundButton, soundName, new SoundToggleTask(soundButton));
		Actor soundButtonLabel = GameApp.createLocalizedBox("sound_btn",
				GameConfig.colorPrimary);

		GameHelper.setupListeners(musicButton, musicName, new MusicToggleAction(musicButton));
		Actor musicButtonLabel = GameApp.createLocalizedBox("music_btn",
				GameConfig.colorPrimary);

		GameHelper.setupListeners(hintButton, hintName, new HintsToggleTask(hintButton));
		Actor hintButtonLabel = GameApp.createLocalizedBox("hints_btn",
				GameConfig.colorPrimary);

		// Icons share a row 190 normalized units below the content top, and captions sit 209 below
		// it.
		soundButton.setY(content.getHeight()
				- GameHelper.normalizeScale(190f));
		musicButton.setY(content.getHeight()
				- GameHelper.normalizeScale(190f));

		hintButton.setY(content.getHeight()
				- GameHelper.normalizeScale(190f));
		soundButtonLabel.setY(content.getHeight()
				- GameHelper.normalizeScale(209f));
		musicButtonLabel.setY(content.getHeight()
				- GameHelper.normalizeScale(209f));

		hintButtonLabel.setY(content.getHeight()
				- GameHelper.normalizeScale(209f));

		// Music is centred. Sound and hints are shifted 100 units left and right from a
		// computeXFromRight position around the content midline.
		soundButton.setX(Utils.computeXFromRight(soundButton, 2.0f, content.getWidth() / 2)
				- GameHelper.normalizeScale(100f));
		musicButton.setX(content.getWidth() / 2
				- musicButton.getWidth() / 2);

		hintButton.setX(Utils.computeXFromRight(hintButton, 2.0f, content.getWidth() / 2)
				+ GameHelper.normalizeScale(100f));
		// Each caption is centred under its icon.
		soundButtonLabel.setX(soundButton.getX(Align.center), Align.center);
		musicButtonLabel.setX(musicButton.getX(Align.center),
				Align.center);

		hintButtonLabel.setX(hintButton.getX(Align.center), Align.center);

		resumeButton2.setX(content.getWidth() / 2
				- resumeButton2.getWidth() / 2);
		resumeButton.setX(content.getWidth() / 2
				- resumeButton.getWidth() / 2);
		resumeButton3.setX(content.getWidth() / 2
				- resumeButton3.getWidth() / 2);
		// Restart (resumeButton2) tops out 28 units below the icons' bottom edge, and each later
		// button tops out 10 below the previous one's bottom. With icons at 400 and 60-tall
		// buttons, restart, resume and menu sit at 312, 242 and 172.
		resumeButton2.setY(soundButton.getY() - GameHelper.normalizeScale(18f)
				- (GameHelper.normalizeScale(10f) + resumeButton2.getHeight()));
		resumeButton.setY(resumeButton2.getY()
				- (GameHelper.normalizeScale(10f) + resumeButton.getHeight()));
		resumeButton3.setY(resumeButton.getY()
				- (GameHelper.normalizeScale(10f) + resumeButton3.getHeight()));
		content.addActor(resumeButton2);
		content.addActor(resumeButton);
		content.addActor(hintButton);
		content.addActor(resumeButton3);
		content.addActor(soundButton);
		content.addActor(musicButton);
		content.addActor(soundButtonLabel);
		content.addActor(musicButtonLabel);
		content.addActor(hintButtonLabel);
	}
}

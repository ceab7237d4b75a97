/*
 * Builds the settings popup from the current player's state: sound and music toggle images, a
 * divider, a privacy-policy row, an optional languages row and a login or logout button. Each
 * tappable control is wired through GameHelper.setupListeners with a tracking name and an action,
 * and each toggle runnable receives its image. Player settings are read only when the content is
 * built, so the images and tracking names reflect that moment. The "flag.support.i18n" player flag
 * decides whether the languages row exists; without it, the other rows shift down.
 */
package app.popup;

import app.board2.GameHelper;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.game.hud.TintedImage;
import app.social.LoginState;
import app.ui.social.LoginButton;
import app.ui.social.LogoutButton;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SettingsPopup extends TitledPopup {
    @Override
    public void buildContent(Group content) {
        layoutContent(this.content);
        // The region follows the current setting; for example, sound enabled picks "sound_on_btn".
        RegionImage soundImg = new RegionImage("popups_atlas", GameApp.getCurrentPlayer().isSoundEnabled() ? "sound_on_btn" : "sound_off_btn");
        RegionImage musicImg = new RegionImage("popups_atlas", GameApp.getCurrentPlayer().isMusicEnabled() ? "music_on_btn" : "music_off_btn");
        // The tracking name is "sound_btn_on" or "sound_btn_off" for the state at build time; the
        // music name below is built the same way by concatenation.
        GameHelper.setupListeners(soundImg, Utils.builderFrom("sound_btn_").append(GameApp.getCurrentPlayer().isSoundEnabled() ? "on" : "off").toString(), new SoundToggleRunnable(soundImg));
        GameHelper.setupListeners(musicImg, "music_btn_" + (!GameApp.getCurrentPlayer().isMusicEnabled() ? "off" : "on"), new MusicToggleRunnable(musicImg));
        soundImg.setY(content.getHeight() - GameHelper.normalizeScale(200.0f));
        musicImg.setY(content.getHeight() - GameHelper.normalizeScale(200.0f));
        // Both toggles start from the same computeXFromRight base and are pushed apart by half of
        // a normalized 120, sound to the left and music to the right.
        soundImg.setX(Utils.computeXFromRight(soundImg, 2.0f, content.getWidth() / 2.0f) - (GameHelper.normalizeScale(120.0f) / 2.0f));
        musicImg.setX(Utils.computeXFromRight(musicImg, 2.0f, content.getWidth() / 2.0f) + (GameHelper.normalizeScale(120.0f) / 2.0f));
        TintedImage partitionImg = new TintedImage(GameApp.getRegionFromAtlas("popups_atlas", "partition"));
        partitionImg.setX((content.getWidth() / 2.0f) - (partitionImg.getWidth() / 2.0f));
        partitionImg.setY(content.getHeight() - GameHelper.normalizeScale(270.0f));
        Group privacyGroup = new Group();
        Actor privacyIcon = new RegionImage("popups_atlas", "privacy_policy_btn");
        Actor privacyLabel = GameApp.createLocalizedBox("wooden_popup_settings_privacy_policy_button", GameConfig.colorPrimary);
        privacyLabel.setX(privacyIcon.getX() + privacyIcon.getWidth() + GameHelper.normalizeScale(5.0f));
        privacyLabel.setY((privacyIcon.getHeight() / 2.0f) - (privacyLabel.getHeight() / 2.0f) + GameHelper.normalizeScale(0.0f));
        privacyGroup.addActor(privacyIcon);
        privacyGroup.addActor(privacyLabel);
        // The group is sized from the label's right edge and the icon's top, so its bounds cover
        // both and setOrigin(1) lands at their centre.
        privacyGroup.setWidth(privacyLabel.getRight());
        privacyGroup.setHeight(privacyIcon.getTop());
        privacyGroup.setY(content.getHeight() - GameHelper.normalizeScale(330.0f));
        // The row's left edge sits 150 left of the content centre, rather than the row being
        // centred.
        privacyGroup.setX((content.getWidth() / 2.0f) - 150.0f);
        privacyGroup.setOrigin(1);
        GameHelper.setupListeners(privacyGroup, GameApp.getBundleString("settings_popup_privacy_policy"), PrivacyPolicyOpener.INSTANCE);
        if (!GameApp.getCurrentPlayer().hasFlag("flag.support.i18n")) {
            // Without the languages entry, shift the remaining controls down
            soundImg.moveBy(0.0f, -10.0f);
            musicImg.moveBy(0.0f, -10.0f);
            partitionImg.moveBy(0.0f, -20.0f);
            // The shifts grow down the column: 10 for the toggles, 20 for the divider and 40 for
            // privacy, so privacy ends at height minus normalizeScale(330) minus 40.
            privacyGroup.moveBy(0.0f, -40.0f);
        } else {
            Group langGroup = new Group();
            Actor langIcon = new RegionImage("popups_atlas", "langs_btn");
            Actor langLabel = GameApp.createLocalizedBox("wooden_popup_settings_languages_button", GameConfig.colorPrimary);
            langLabel.setX(langIcon.getX() + langIcon.getWidth() + GameHelper.normalizeScale(5.0f));
            langLabel.setY((langIcon.getHeight() / 2.0f) - (langLabel.getHeight() / 2.0f) + GameHelper.normalizeScale(0.0f));
            langGroup.addActor(langIcon);
            langGroup.addActor(langLabel);
            langGroup.setWidth(langLabel.getRight());
            langGroup.setHeight(langIcon.getTop());
            // The languages row sits 80 normalized units below the privacy row (410 against 330).
            langGroup.setY(content.getHeight() - GameHelper.normalizeScale(410.0f));
            langGroup.setX((content.getWidth() / 2.0f) - 150.0f);
            langGroup.setOrigin(1);
            // A fixed "languages" tracking name is used here, whereas the privacy row uses a
            // bundle string.
            GameHelper.setupListeners(langGroup, "languages", ProgressResetRunnable.INSTANCE);
            content.addActor(langGroup);
        }
        // Logout sits at the bottom while connected; otherwise login stands in its place.
        if (LoginState.isConnected()) {
            LogoutButton logoutButton = new LogoutButton();
            // Only logout is lowered by a normalized 5; login keeps its default y.
            logoutButton.setY(GameHelper.normalizeScale(-5.0f));
            logoutButton.setX(content.getWidth() / 2.0f, 1);
            content.addActor(logoutButton);
        } else {
            LoginButton loginButton = new LoginButton();
            loginButton.setX(content.getWidth() / 2.0f, 1);
            content.addActor(loginButton);
        }
        // These are added after the optional rows, so they draw above them.
        content.addActor(soundImg);
        content.addActor(musicImg);
        content.addActor(partitionImg);
        content.addActor(privacyGroup);
    }

    public SettingsPopup() {
        super(GameApp.getBundleString("settings_popup_title"), 3);
        buildContent(this.content);
    }
}

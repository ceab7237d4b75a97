/*
 * Builds the pre-level popup: a title with the current level, a ShimmerBar, a divider, a booster
 * heading, a BoosterRow and a play button that runs RestartGameAction. During building, a player
 * at level 7 or higher who lacks any of three boosters has all three unlocked with 3 of each, and
 * pendingTutorial is set. onShowStart later uses that flag once to show a tutorial banner over the
 * booster row. focus resets the row each time the popup regains focus. Both focus and onShowStart
 * need levelBar, so buildContent must run first, which the constructor ensures.
 */
package app.popup;

import app.board2.GameHelper;
import app.game.core.CrownRushManager;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.core.PlayerInventory;
import app.game.hud.RegionImage;
import app.game.hud.TintedImage;
import app.popup.reward.action.BoosterRow;
import app.popup.reward.action.ShimmerBar;
import app.game.level.MainScreen;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class StartLevelPopup extends TitledPopup {
    public BoosterRow levelBar;
    /**
     * Set by buildContent and cleared in onShowStart, so the banner appears at most once per
     * popup.
     */
    public boolean pendingTutorial = false;

    @Override
    public void focus() {
        super.focus();
        this.levelBar.reset();
    }

    @Override
    public void onCloseStart() {
    }

    @Override
    public void onShowStart() {
        if (this.pendingTutorial) {
            // Cleared before the banner is set up, so a later show of the same popup does not
            // repeat it.
            this.pendingTutorial = false;
            TutorialBannerDef tdef = new TutorialBannerDef();
            tdef.isContinue = true;
            tdef.upperRegion = "tutorial_up_small";
            tdef.text = new LocalizedTextMap(this);
            int[] iArr = new int[2];
            tdef.position = iArr;
            tdef.textTopOff = 75.0f;
            tdef.scale = 1.0f;
            iArr[0] = 240;
            // The banner is anchored at x 240, 170 above the row top in screen terms; for example,
            // content y 100 and row top 450 give 720.
            iArr[1] = (int) (this.content.getY() + this.levelBar.getTop() + 170.0f);
            // Highlight the booster row so it stays visible and touchable under the tutorial overlay
            Rectangle cardRect = new Rectangle();
            // Row coordinates are truncated to int before the content offset is added. The
            // rectangle extends 10 past the left and bottom; the width gets +20 (10 on each side)
            // and the height +60 (50 above the top).
            cardRect.x = (((float) ((int) this.levelBar.getX())) + this.content.getX()) - 10.0f;
            cardRect.y = (((float) ((int) this.levelBar.getY())) + this.content.getY()) - 10.0f;
            cardRect.width = ((int) this.levelBar.getWidth()) + 20;
            cardRect.height = ((int) this.levelBar.getHeight()) + 60;
            // Visible and touchable areas and the banner are set before fadeIn, so the overlay
            // appears already configured.
            MainScreen.tutorialLayer.setVisibleRects(new Rectangle[]{cardRect});
            MainScreen.tutorialLayer.setTouchableRecs(new Rectangle[]{cardRect});
            MainScreen.tutorialLayer.setTutorials(new TutorialBannerDef[]{tdef});
            MainScreen.tutorialLayer.fadeIn();
        }
    }

    @Override
    public void buildContent(Group content) {
        layoutContent(this.content);
        ShimmerBar sandTimer = new ShimmerBar("popups_atlas");
        sandTimer.setPosition(content.getWidth() / 2.0f, content.getHeight() - 190);
        content.addActor(sandTimer);
        Actor lineGap = new TintedImage(GameApp.getRegionFromAtlas("popups_atlas", "partition"));
        lineGap.setX((this.content.getWidth() / 2.0f) - (lineGap.getWidth() / 2.0f));
        lineGap.setY(this.content.getHeight() - GameHelper.normalizeScale(280.0f));
        content.addActor(lineGap);
        Actor lieuLabel = GameApp.createLocalizedBox("boost_select_title", GameConfig.colorPrimary);
        lieuLabel.setX((content.getWidth() / 2.0f) - (lieuLabel.getWidth() / 2.0f));
        lieuLabel.setY(content.getHeight() - 305);
        content.addActor(lieuLabel);
        // True only when all three boosters are unlocked; if any one is missing, the grant below
        // runs.
        boolean boostersUnlocked = PlayerInventory.isItemUnlocked("DYNAMITE_ID") && PlayerInventory.isItemUnlocked("LIGHTENING_ID") && PlayerInventory.isItemUnlocked("HYPER_ID");
        // From level 7 on, unlock the boosters with 3 of each and show the tutorial once
        if (GameApp.getCurrentPlayer().getLevel() >= 7 && !boostersUnlocked) {
            PlayerInventory.unlockItem("DYNAMITE_ID");
            PlayerInventory.unlockItem("LIGHTENING_ID");
            PlayerInventory.unlockItem("HYPER_ID");
            PlayerInventory.addItemAmount("DYNAMITE_ID", 3);
            PlayerInventory.addItemAmount("LIGHTENING_ID", 3);
            PlayerInventory.addItemAmount("HYPER_ID", 3);
            this.pendingTutorial = true;
        }
        this.levelBar = new BoosterRow();
        // Fixed x of 59; y is the normalized content height minus 430.
        this.levelBar.setPosition(59, GameHelper.normalizeValue(content.getHeight()) - 430);
        content.addActor(this.levelBar);
        NinePatch actionRegion = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");
        Actor spec = new RegionImage("popups_atlas", "play_sign");
        // The background is the play sign's size with 200 extra width.
        MinSizeActor topRoadMarker = new MinSizeActor(actionRegion, spec.getWidth() + 200.0f, spec.getHeight());
        // The sign is centred on the background, shifted 2 units right.
        spec.setPosition((topRoadMarker.getWidth() / 2.0f) + 2.0f, topRoadMarker.getHeight() / 2.0f, 1);
        Group playGroup = new Group();
        playGroup.addActor(topRoadMarker);
        playGroup.addActor(spec);
        playGroup.setSize(topRoadMarker.getWidth(), topRoadMarker.getHeight());
        playGroup.setY(GameHelper.normalizeScale(-5.0f));
        playGroup.setX(content.getWidth() / 2.0f, 1);
        content.addActor(playGroup);
        // The tracking name is "popup(" plus the title plus ")", so it depends on the title set in
        // the constructor.
        GameHelper.setupListeners(playGroup, Utils.builderWithString(new StringBuilder().append("popup("), this.title, ")"), new RestartGameAction(this));
        int crownCount = CrownRushManager.getInstance().getCrownCount();
        if (crownCount > 0) {
            // The region name is "crownx" followed by the count; for example, 2 crowns give
            // "crownx2".
            String crownRegion = Utils.builderFrom("crownx").append(CrownRushManager.getInstance().getCrownCount()).toString();
            TintedImage crownImg = new TintedImage(GameApp.getRegionFromAtlas("meta_atlas", crownRegion));
            // Align 5 is center plus bottom, so the -6 rotation pivots around the bottom middle.
            crownImg.setOrigin(5);
            crownImg.setPosition(162.0f, 55.0f);
            crownImg.setScale(1.0f);
            crownImg.setRotation(-6.0f);
            playGroup.addActor(crownImg);
        }
    }

    public StartLevelPopup() {
        super(3);
        // The title must be set before buildContent, because the play button's tracking name reads
        // it.
        this.title = GameApp.formatLocalized("start_popup_start_level", GameApp.getCurrentPlayer().currentLevel);
        buildContent(this.content);
    }
}

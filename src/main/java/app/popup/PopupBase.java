/*
 * Base for popups drawn on a wooden frame. layoutContent crops two paper sheets to heights chosen
 * by levelIndex and stacks them under the wooden top. It centres the frame in a 480 by 800 area
 * and sizes content to match, then adds a title label whose font shrinks as the title gets longer,
 * plus an exit button. Subclasses call layoutContent inside buildContent, then place their own
 * actors relative to the sized content. createButton wraps a label in a nine-patch background to
 * build action buttons.
 */
package app.popup;

import app.board2.GameHelper;
import app.game.core.AtlasLoader;
import app.game.core.GameApp;
import app.game.hud.ClickableImage;
import app.game.hud.RegionImage;
import app.popup.reward.Popup;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class PopupBase extends Popup {

    /**
     * createTitleLabel and getTitleSpacing call title.length(), so title must be set before
     * layoutContent runs.
     */
    public String title;
    /**
     * Picks the crop scales, with values 0 to 7 listed; any other value keeps the full sheets.
     */
    public int levelIndex;
    public Actor exitButton;
    /**
     * A scale of 2 or more gives 55; every smaller scale gives 50.
     */
    public static float getHeaderPadding() {
        if (AtlasLoader.getScale() >= 2.0) {
            return 55 ;
        } else if (AtlasLoader.getScale() >= 1.5) {
            return 50 ;
        }
        return 50 ;
    }
    /**
     * A scale of 2 or more gives -58, 1.5 or more gives -53, and anything else gives -33, each
     * scaled by normalizeScale where it is used.
     */
    public static float getTitleOffset() {
        if (AtlasLoader.getScale() >= 2.0) {
            return -58 ;
        } else if (AtlasLoader.getScale() >= 1.5) {
            return -53 ;
        }
        return -33 ;
    }

    public PopupBase(String title, int levelIndex) {
        super(false);
        this.title = title;
        this.levelIndex = levelIndex;
    }

    /**
     * The button is as wide as the label plus sideLength and as tall as the label. For example, a
     * 100-wide label with sideLength 110 makes a 210-wide button, and the label is placed 55 from
     * its left edge.
     */
    public Group createButton(String title, float sideLength, Runnable onClick) {
        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameApp.getLocalizedFont("button_standard_font");

        Label label = new Label(title, labelStyle);

        final NinePatch background = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");
        final Actor button = new MinSizeActor(background, label.getWidth() + sideLength, label.getHeight());

        label.setX((button.getWidth() - label.getWidth()) / 2f);
        // Subtracting -15 lifts the label centre 15 above the button's middle.
        label.setY(button.getHeight() / 2f - -15f, Align.center);

        final Group wrapper = new Group();
        wrapper.addActor(button);
        wrapper.addActor(label);
        wrapper.setSize(button.getWidth(), button.getHeight());

        // The caption, and a string made from "popup(", this popup's title and ")", are passed
        // along with the click handler.
        GameHelper.setupListenersPair(wrapper, title, Utils.appendPairAndToString(Utils.createBuilderFrom("popup("), this.title, ")"), onClick);

        // Only Y is set here; callers such as DontGiveUpPopup set X themselves.
        wrapper.setY(GameHelper.normalizeScale(-5));

        return wrapper;
    }

    public Group createStandardButton(String title, Runnable onClick) {
        return createButton(title, 110f, onClick);
    }

    public ClickableImage createExitButton(String identifier, Runnable onClick) {
        return new ClickableImage("popups_atlas", identifier, onClick);
    }

    public Label  createTitleLabel() {
        final Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameApp.getLocalizedFont("wooden_popup_title");

        // Over 15 characters uses the xxs font, 14 or 15 the xs font, 11 to 13 the small font, and
        // 10 or fewer the normal title font.
        if (title.length() > 15) {
            titleStyle.font = GameApp.getLocalizedFont("wooden_popup_xxs_title");
        } else if (title.length() > 13) {
            titleStyle.font = GameApp.getLocalizedFont("wooden_popup_xs_title");
        } else if (title.length() > 10) {
            titleStyle.font = GameApp.getLocalizedFont("wooden_popup_small_title");
        }

        return new Label(title, titleStyle);
    }

    /**
     * Any title over 10 characters, the ones set in a smaller font, gets the header padding, which
     * moves the label further down; shorter titles get 0.
     */
    public float getTitleSpacing() {
        if (title.length() > 15) {
            return getHeaderPadding();
        } else if (title.length() > 13) {
            return getHeaderPadding();
        } else if (title.length() > 10) {
            return getHeaderPadding();
        }

        return 0f;
    }

    public void layoutContent(Group content) {
        final Group wooden = new Group();
        // Frame actors are drawn without the group's own transform.
        wooden.setTransform(false);

        // Working on copies lets setV crop these regions without changing the regions held by the
        // atlas.
        TextureRegion largeRegion = new TextureRegion(GameApp.getRegionFromAtlas("popups_cont_atlas", "popup_large"));
        TextureRegion paperRegion = new TextureRegion(GameApp.getRegionFromAtlas("popups_cont_atlas", "popup_paper"));
        final Actor wood = new RegionImage("popups_cont_atlas", "popup_upper");

        float largeScale = getLargeScale(levelIndex);
        float paperScale = getPaperScale(levelIndex);

        // crop both regions according to the level's scale
        largeRegion.setV(largeRegion.getV2() - (largeRegion.getRegionHeight() * largeScale) / largeRegion.getTexture().getHeight());
        // v2 stays fixed while v moves down, so only the bottom part of each region is kept: a
        // 600-pixel region at scale 0.55 keeps its lowest 330 pixels.
        paperRegion.setV(paperRegion.getV2() - (paperRegion.getRegionHeight()  * paperScale) / paperRegion.getTexture().getHeight());

        final Actor largePaper = new RegionImage("popups_cont_atlas", largeRegion);
        final Actor paper = new RegionImage("popups_cont_atlas", paperRegion);
        wooden.addActor(largePaper);
        wooden.addActor(paper);
        wooden.addActor(wood);

        // The wooden top sits 190 below the large sheet's top, so the two overlap.
        wood.setY(largePaper.getTop() - 190f);
        largePaper.setX(wood.getWidth() / 2f + 1, Align.center);

        // The paper hangs from the large sheet's top edge, so a shorter crop shows more of the
        // sheet beneath it.
        paper.setY(largePaper.getTop(), Align.top);
        paper.setX(wood.getWidth() / 2f + 1, Align.center);

        // The frame is sized to the wooden top's right and top edges.
        wooden.setSize(wood.getRight(), wood.getTop());

        // Centres the frame inside a 480 by 800 area.
        content.setX((480 - wooden.getWidth()) / 2f);
        content.setY((800 - wooden.getHeight()) / 2f);
        content.setSize(wooden.getWidth(), wooden.getHeight());
        content.setOrigin(Align.center);
        content.addActor(wooden);

        final Label labelTitle = createTitleLabel();
        float titleSpacing = getTitleSpacing();

        labelTitle.setX((content.getWidth() - labelTitle.getWidth()) / 2 );
        labelTitle.setY(content.getHeight() - labelTitle.getHeight() - GameHelper.normalizeScale(PopupBase.getTitleOffset()) - GameHelper.normalizeScale(titleSpacing));

        content.addActor(labelTitle);

        // Kept in a field so subclasses can attach more listeners after this method runs.
        exitButton = createExitButton("exit_btn", new ClosePopupRunnable(this));
        exitButton.setX(content.getWidth() - exitButton.getWidth() - GameHelper.normalizeScale(20));
        exitButton.setY(content.getHeight() - exitButton.getHeight() - GameHelper.normalizeScale(33));
        content.addActor(exitButton);
    }

    /**
     * Without a layout of its own, a popup shows just the frame, the title and the exit button.
     */
    @Override
    public void buildContent(Group content) {
        layoutContent(content);
    }

    /**
     * Leaves title null, so title has to be assigned before layoutContent is called.
     */
    public PopupBase(int levelIndex) {
        super(false);

        this.levelIndex = levelIndex;
    }

    /**
     * Any index other than 0 to 7 returns 1, which keeps the full region.
     */
    public float getPaperScale(int levelIndex) {
        float paperScale = 1.f;

        switch (levelIndex) {
            case 0: paperScale = 0.375f; break;
            case 1: paperScale = 0.47f; break;
            case 2: paperScale = 0.54f; break;
            case 3: paperScale = 0.68f; break;
            case 4: paperScale = 0.8f; break;
            case 5: paperScale = 0.9f; break;
            case 6: paperScale = 0.73f; break;
            case 7: paperScale = 0.47f; break;
        }

        return paperScale;
    }

    public float getLargeScale(int levelIndex) {
        float largeScale = 1.f;

        switch (levelIndex) {
            case 0: largeScale = 0.4f; break;
            case 1: largeScale = 0.48f; break;
            case 2: largeScale = 0.55f; break;
            case 3: largeScale = 0.7f; break;
            case 4: largeScale = 0.8f; break;
            case 5: largeScale = 0.9f; break;
            case 6: largeScale = 0.7f; break;
            case 7: largeScale = 0.55f; break;
        }

        return largeScale;
    }
}

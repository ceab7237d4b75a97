/*
 * Builds a layered paper popup from two background strips, cropped by level and page scale, with a
 * crown piece stacked above them, then adds an exit button and a fitted title and centres the
 * whole group on screen. The constructor stores both indices before it calls buildContent, which
 * reads them. Closing disables touch and either hides the content and dimmer or hands the dimmer
 * back to the popup below, depending on how many popups are open. It then runs a fixed task
 * sequence before it removes the actor.
 */
package app.popup;

import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ContainerPopup extends PopupBase {

    /**
     * Picks the crop scale of the large background strip through getLargeScale.
     */
    public int levelIndex2;
    /**
     * Picks the crop scale of the paper strip through getPaperScale.
     */
    public int pageIndex;
    public PopupSettings config;

    public ContainerPopup(String titleBundleKey, int levelIndex, int pageIndex, PopupSettings config) {
        super(GameApp.getBundleString(titleBundleKey), 3);
        this.config = config;
        this.levelIndex2 = levelIndex;
        this.pageIndex = pageIndex;
        buildContent(content);
    }

    public static class PopupSettings {
        public PopupSettings(String name, float enterDuration,
                             float exitDuration, float moveDistance, float moveDuration, float moveOffset) {

        }
    }

    public static class PopupConfig {
        public static PopupSettings DEFAULT =
                new PopupSettings("crown_upper", 80f, 100f, 10f, 155f, 10f);
    }

    @Override
    public void buildContent(Group container) {
        container.clear();

        Group innerTable = new Group();
        innerTable.setTransform(false);
        innerTable.setTouchable(Touchable.disabled);

        TextureRegion upperRegion = GameApp.getRegionFromAtlas("popups_cont_atlas", "popup_large");
        TextureRegion largePaper = new TextureRegion(upperRegion);
        TextureRegion lowerRegion = GameApp.getRegionFromAtlas("popups_cont_atlas", "popup_paper");
        TextureRegion pageRegion = new TextureRegion(lowerRegion);
        Actor upperImage = new RegionImage("popups_cont_atlas", "crown_upper");

        float largeScale = getLargeScale(levelIndex2);
        float pageScale = getPaperScale(pageIndex);

        // Moves the top texture coordinate down so only the bottom part of the region stays
        // visible, largeScale times its height; e.g. a region 200 texels tall, scale 0.5 and a
        // 1024-texel texture give v = v2 - 100/1024.
        largePaper.setV(largePaper.getV2() - (largePaper.getRegionHeight() * largeScale) / largePaper.getTexture().getHeight());
        pageRegion.setV(pageRegion.getV2() - (pageRegion.getRegionHeight() * pageScale) / pageRegion.getTexture().getHeight());

        Actor largeImage = new RegionImage("popups_cont_atlas", largePaper);
        Actor pageImage = new RegionImage("popups_cont_atlas", pageRegion);

        // Alignment ints follow libGDX Align: 1 centre, 2 top, 4 bottom, 8 left. The crown's left
        // edge sits at 0, and both strips are centred under the crown's middle.
        upperImage.setX(0f, 8);
        largeImage.setX(upperImage.getX(1), 1);
        largeImage.setY(0, 4);
        pageImage.setX(largeImage.getX(1), 1);
        pageImage.setY(largeImage.getTop(), 2);

        // The crown's bottom edge sits 80 units below the large strip's top, and it is added last
        // so it draws over both strips.
        upperImage.setY(largeImage.getTop() - 80f, 4);

        innerTable.addActor(largeImage);
        innerTable.addActor(pageImage);
        innerTable.addActor(upperImage);
        // The group's size comes from the crown's right and top edges, so the crown bounds the
        // layout.
        innerTable.setSize(upperImage.getRight(), upperImage.getTop());

        // Exit button.
        exitButton = createExitButton("exit_btn", new DismissTask(this));
        // The exit button sits 10 scaled units in from the right edge and 155 down from the
        // group's top.
        exitButton.setX(innerTable.getWidth() -
                        exitButton.getWidth() -
                        GameHelper.normalizeScale(10f));
        exitButton.setY(innerTable.getHeight() -
                        exitButton.getHeight() -
                        GameHelper.normalizeScale(155f));

        // Level name.
        float startX = upperImage.getRight() - exitButton.getX(8) + 10f;
        float endX = exitButton.getX(8) - 10f;

        Label title = createTitleLabel();
        float level_title_offset = getTitleSpacing();
        title.setAlignment(8);
        Actor title_actor = GameApp.fitToWidth(title, endX - startX);
        // fitToWidth may return a shrunken actor, and titleDiff is the height it lost; subtracting
        // it below lowers the title's top by that amount.
        float titleDiff = title.getHeight() - title_actor.getHeight();
        // Centres the fitted title in the span from startX to endX, anchored at its left edge.
        title_actor.setX(startX + (endX - startX - title_actor.getWidth()) / 2, 8);
        title_actor.setY(innerTable.getHeight() -
                         GameHelper.normalizeScale(PopupBase.getTitleOffset()) -
                         GameHelper.normalizeScale(level_title_offset) -
                         100f -
                         titleDiff, 2);
        innerTable.addActor(title_actor);

        //======
        container.addActor(innerTable);
        container.addActor(exitButton);

        container.setSize(innerTable.getWidth(), innerTable.getHeight());
        // The horizontal centre is fixed at 240, half of a 480-wide layout.
        container.setX(480 / 2f, 1);
        float totalHeight = GameHelper.getTotalValue();
        // Centres the popup vertically in the band from totalHeight up to offsetY + 800; e.g.
        // totalHeight 100 and offset 0 give 700 / 2 + 100 = 450.
        float offsetY = ScreenMetrics.getOffsetY() + 800 - totalHeight;
        container.setY((offsetY) / 2 + totalHeight, 1);
        container.setOrigin(1);
    }

    @Override
    public void focus() {
        super.focus();
    }

    @Override
    public boolean close() {
        this.setTouchable(Touchable.disabled);
        busy = true;
        focused = false;
        // With one popup or none open, content and dimmer go fully transparent at once. Otherwise
        // the top popup's dimmer fades over 0.1 s to the next popup's moveOffset value, and this
        // popup loses focus.
        if (PopupManager.getInstance().getPopupCount() <= 1) {
            content.setColor(1,1,1,0);
            dimmer.setColor(1,1,1,0);
        } else {
            Popup top = PopupManager.getInstance().peekLast();
            Popup next = PopupManager.getInstance().get(1);
            top.dimmer.addAction(Actions.alpha(next.moveOffset, 0.1f));
            unfocus();
        }
        // The three tasks run in this order, and the actor is removed from the stage only after
        // them.
        addAction(Actions.sequence(
                Actions.run(new ClearFlagTask(this)),
                Actions.run(new ConditionalRunTask(this)),
                Actions.run(new EnableFlagTask(this)),
                Actions.removeActor()
        ));
        return true;
    }

    @Override
    public void show() {
        GameApp.getCurrentPlayer().w();
        super.show();
    }
}

/*
 * Shows the coin shop as a scroll pane under fixed chrome: a frame, a title, an ad-removal banner,
 * an exit button and a more-offers button. Both product lists are built up front. The pane first
 * shows ShopItemList2, and tapping more-offers swaps in ShopItemList through ShopResizeTask. The
 * player's state is saved on show and focus and restored on unfocus and close. On a game or main
 * screen, the board or main window is hidden while the shop is up and brought back on close.
 */
package app.popup.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import app.game.core.App;
import app.effects.GameBoard;
import app.board2.GameHelper;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.RegionImage;
import app.popup.reward.Popup;
import app.popup.TitledPopup;
import app.popup.reward.action.MoreOffersGroup;
import app.util.Utils;
import app.config.ScreenMetrics;
import app.effects3.BlendedLabel;
import app.effects3.PulseScaleAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ShopPopup extends Popup {
    /**
     * Holds the player state captured on show and focus, which is written back on unfocus and
     * close.
     */
    public int savedState;
    public SimpleActor currentActor;
    public ScrollPane scrollPane;
    public ShopItemList2 itemsPanel;
    public ShopItemList itemList;


    public ShopPopup() {
        super(true);
    }

    @Override
    public void buildContent(final Group container) {
        this.moveOffset = 0.9F;

        float resizeBaseOffset = 0F;

        float baseOffset = 128F;
        float viewportOffset = ScreenMetrics.getOffsetY() * 2F;

        // The container grows by twice the vertical screen offset and moves down by one offset, so
        // it extends equally past the top and bottom of the 800-unit height.
        container.setY(-viewportOffset / 2F);
        container.setHeight(800 + viewportOffset);
        container.setWidth(480);
        container.setOrigin(Align.center);

        // Ad-free players get no ad-removal banner, so the list starts higher, with a base offset
        // of 93 instead of 128.
        if(App.getCurrentPlayer().isAdFree()) {
            baseOffset += -35;
        }

        resizeBaseOffset = baseOffset + GameHelper.getSecondaryValue();

        this.itemsPanel = new ShopItemList2(container);
        this.itemList = new ShopItemList(container, GameHelper.getBaseValue());
        this.currentActor = this.itemsPanel;

        this.scrollPane = new ScrollPane(this.currentActor);

        // The pane is as tall as the list or the space below the offset, whichever is smaller, and
        // its top sits at the offset. For example, with a container height of 800, a scaled offset
        // of 128 and a list 500 high, the height is 500 and y is 172.
        float visibleHeight = Math.min(this.itemsPanel.getHeight(), container.getHeight() - GameHelper.normalizeScale(resizeBaseOffset));
        float baseY = (container.getHeight() - GameHelper.normalizeScale(resizeBaseOffset)) - visibleHeight;

        this.scrollPane.setHeight(visibleHeight);
        this.scrollPane.setWidth(container.getWidth());
        this.scrollPane.setY(baseY);
        container.addActor(this.scrollPane);

        // CHROME ELEMENTS
        RegionImage shopCont = new RegionImage("shop_atlas", "shop_cont");
        float shopItemListOffset = GameHelper.getSecondaryValue();
        shopCont.setX(((float) container.getWidth() / 2F) - ((float) shopCont.getWidth() / 2F));
        shopCont.setY((container.getHeight() - shopCont.getHeight() - GameHelper.normalizeScale(5.0F)) - shopItemListOffset);

        // LABEL ELEMENTS
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = App.getLocalizedFont("popup_title");
        Label titleLabel = new Label(App.getBundleString("shop_title"), style);
        titleLabel.setX(((float) container.getWidth() / 2F) - ((float) titleLabel.getWidth() / 2F));
        titleLabel.setY((container.getHeight() - titleLabel.getHeight() - GameHelper.normalizeScale(TitledPopup.getTitleOffset())) - shopItemListOffset);

        // CHROME ELEMENTS - AD REMOVAL ITEM
        RegionImage adsRemoveCont = new RegionImage("shop_atlas", "ads_remove_cont");
        adsRemoveCont.setX(((float) container.getWidth() / 2F) - ((float) adsRemoveCont.getWidth() / 2F));
        adsRemoveCont.setY((container.getHeight() - adsRemoveCont.getHeight() - GameHelper.normalizeScale(100.0F)) - shopItemListOffset);

        // LABEL ELEMENTS - AD REMOVAL ITEM
        BlendedLabel removeAdsLabel = App.createLocalizedBox("shop_remove_ads", Color.valueOf("fff5da"));
        removeAdsLabel.setX((float) container.getWidth() / 2F - ((float) removeAdsLabel.getWidth() / 2F));
        removeAdsLabel.setY((container.getHeight() - removeAdsLabel.getHeight() - GameHelper.normalizeScale(111.0F)) - shopItemListOffset);

        // BUTTON ELEMENTS
        RegionImage exitButton = new RegionImage("popups_atlas", "exit_btn");
        GameHelper.setupListenersPair(exitButton, "exit_btn",
                "popup(SHOP)",
                new HidePopupTask(this));
        exitButton.setX(((float) container.getWidth() / 2F) + GameHelper.normalizeScale(195.0F) - ((float) exitButton.getWidth() / 2F));
        exitButton.setY(Utils.computeYFromBottom(exitButton, 2F, ((float) container.getHeight())) - GameHelper.normalizeScale(52.0F) - shopItemListOffset);

        // Extra offers
        MoreOffersGroup adImage = new MoreOffersGroup();
        adImage.setX(container.getX(1), Align.center);
        // Centring it at half of baseY places the more-offers button midway in the space below the
        // scroll pane.
        adImage.setY(baseY / 2f, Align.center);
        // Tapping it swaps in the full item list and reuses this method's offset for sizing.
        GameHelper.setupListenersSimple(adImage, new ShopResizeTask(this, adImage, container, resizeBaseOffset));

        // SHOP CONTENT
        container.addActor(shopCont);
        container.addActor(titleLabel);

        // The banner and its label are created in every case but added only for players who are
        // not ad-free.
        if(!App.getCurrentPlayer().isAdFree()){
            container.addActor(adsRemoveCont);
            container.addActor(removeAdsLabel);
        }

        container.addActor(exitButton);
        container.addActor(adImage);
    }


    @Override
    public boolean close() {
        // Pending actions are cleared first, so running entrance animations stop before the popup
        // closes.
        this.clearActions();

        if (App.instance.getScreen() instanceof GameScreen) {
            GameBoard.getInstance().setVisible(true);
        }
        if (App.instance.getScreen() instanceof MainScreen) {
            MainScreen.instance.showMainWindow();
        }

        // Restores the state saved in show or focus, undoing changes made while the shop had
        // focus.
        App.getCurrentPlayer().setState(this.savedState);
        return super.close();
    }

    /**
     * Pops in each child still at scale 0, walking from the last child to the first. The first one
     * found starts after 0.12 seconds and each next one 0.08 seconds later, so the third starts at
     * 0.28 seconds. Children with a nonzero scale are left alone.
     */
    public void animateChildrenIn(SimpleActor panel)
    {
        if(panel == null) return;

        float delay = 0.12F;
        Array children = panel.getChildren();

        for(int i = children.size - 1; i >= 0; --i) {
            if(((Actor)children.get(i)).getScaleX() == 0F) {
                ((Actor)children.get(i)).addAction(Actions.delay(delay, new PulseScaleAction(2, 10F)));
                delay += 0.08F;
            }
        }
    }

    @Override
    public void show() {
        if (App.instance.getScreen() instanceof GameScreen) {
            GameBoard.getInstance().setVisible(false);
        }
        if (App.instance.getScreen() instanceof MainScreen) {
            MainScreen.instance.hideMainWindow();
        }

        this.savedState = App.getCurrentPlayer().getState();

        super.show();

        // Only the list currently in the pane is animated; the other list stays at scale 0 until
        // ShopResizeTask animates it.
        animateChildrenIn(this.currentActor);
    }


    @Override
    public void focus() {
        this.savedState = App.getCurrentPlayer().getState();
        super.focus();
    }

    @Override
    public void unfocus() {
        App.getCurrentPlayer().setState(this.savedState);
        super.unfocus();
    }

}

/*
 * Handles a tap on the shop's more-offers button. It swaps the scroll pane's content to the full
 * item list, removes the button, and resizes and places the pane with the same formula that
 * ShopPopup.buildContent uses.
 */
package app.popup.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.board2.GameHelper;
import app.popup.reward.action.MoreOffersGroup;

public final class ShopResizeTask implements Runnable {
    public final ShopPopup popup;
    public final MoreOffersGroup adImage;
    public final Group container;
    public final float baseOffset;

    public ShopResizeTask(ShopPopup shopPopup, MoreOffersGroup actor, Group table, float f) {
        this.popup = shopPopup;
        this.adImage = actor;
        this.container = table;
        this.baseOffset = f;
    }

    @Override
    public void run() {
        this.popup.scrollPane.setActor(this.popup.itemList);
        this.adImage.remove();
        float visibleHeight = Math.min(this.popup.itemList.getHeight(), this.container.getHeight() - GameHelper.normalizeScale(this.baseOffset));
        float baseY = (this.container.getHeight() - GameHelper.normalizeScale(this.baseOffset)) - visibleHeight;
        this.popup.scrollPane.setHeight(visibleHeight);
        this.popup.scrollPane.setY(baseY);
        // Scrolling by the list's full height moves the pane to its far end, since ScrollPane
        // clamps the value to its maximum scroll.
        this.popup.scrollPane.setScrollY(this.popup.itemList.getHeight());
        // copy the scroll amounts into the displayed scroll position
        this.popup.scrollPane.updateVisualScroll();
        this.popup.animateChildrenIn(this.popup.itemList);
    }

}

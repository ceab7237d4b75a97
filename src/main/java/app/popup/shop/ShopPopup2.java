/*
 * Shows the shop between the home screen's bottom and upper panels, with a ShopPopup3 header at
 * the top and a scrolling ShopItemList below it. It clears any pending buy when built, keeps the
 * static shown flag in step with show and close, and resets the main panel on show, focus and
 * unfocus.
 */
package app.popup.shop;

import app.board2.GameHelper;
import app.game.core.App;
import app.game.level.MainScreen;
import app.home.BottomPanel;
import app.home.HomePanels;
import app.home.UpperPanel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ShopPopup2 extends ShopPopup {

   public static boolean shown = false;

   public ShopPopup2() {
      MainScreen.instance.refreshWindow();
   }

   @Override
   public void buildContent(Group container) {
      moveOffset = .8f;
      PurchaseState.reset();
      HomePanels mainPanel = MainScreen.instance.mainPanel;
      float PADDING = HomePanels.panelGap;
      BottomPanel first = (BottomPanel) mainPanel.children.get("BOTTOM_PANEL");
      UpperPanel second = (UpperPanel) mainPanel.children.get("UPPER_PANEL");
      float scale = GameHelper.getDisplayScale();
      // The content area starts at the bottom panel's top, lowered by the display scale unless the
      // player is compact, and ends at the upper panel's y.
      float top = first.getTop() - (App.getCurrentPlayer().isCompact() ? 0 : scale);
      container.setY(top);
      container.setHeight(second.getY() - top);
      container.setWidth(480);
      container.setOrigin(1);


      Actor sh = new ShopPopup3();
      sh.setPosition(container.getWidth() / 2 - sh.getWidth() / 2, container.getHeight() - sh.getHeight());
      float listY = sh.getHeight() - 20 + (App.getCurrentPlayer().isCompact() ? -35 : 0);
      this.itemList = new ShopItemList(container, 0);
      this.currentActor = this.itemList;
      this.scrollPane = new ScrollPane(this.currentActor);

      // The scroll box takes the list's height, up to the space left below the header, and sits
      // directly beneath it. For example, 700 of space, a 150 offset and a 900-high list give a
      // height of 550 at y 0.
      float scrollBoxHeight = Math.min(this.itemList.getHeight(), container.getHeight() - GameHelper.normalizeScale(listY));
      float scrollBoxY = container.getHeight() - GameHelper.normalizeScale(listY) - scrollBoxHeight;
      this.scrollPane.setHeight(scrollBoxHeight);
      this.scrollPane.setWidth(480);
      this.scrollPane.setY(scrollBoxY);

      container.addActor(this.scrollPane);
      // Added last so the header draws on top of the scroll pane.
      container.addActor(sh);
   }

   @Override
   public boolean close() {
      // postRunnable runs the reset on the render thread at the next frame.
      Gdx.app.postRunnable(ResetTrackerTask.INSTANCE);
      shown = false;
      return super.close();
   }

   @Override
   public void focus() {
      super.focus();
      MainScreen.instance.mainPanel.reset();
   }

   @Override
   public void unfocus() {
      super.unfocus();
      MainScreen.instance.mainPanel.reset();
   }


   @Override
   public void onShown() {
   }

   @Override
   public void show() {
      super.show();
      MainScreen.instance.mainPanel.reset();
      shown = true;
   }

}

package app.home;

import app.board2.GameHelper;
import app.game.core.GameApp;
import app.game.level.MainScreen;
import com.zentafen.three.game.ui.menu.panels.MenuWindow;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Home page: chest row, event banners and play button, drawn over a background scaled to fill the
 * band between the main screen's upper and bottom panels.
 */
public class HomeScreen extends MenuWindow {
    public ChestRow topWidget;
    public EventBannerGroup bottomWidget;
    public PlayButton menuPanel;

    public HomeScreen() {
        // The chest row and banners run act() only while this panel's visibleFlag is true, so they
        // do not animate while the panel is hidden.
        topWidget = new ChestRow() {
            @Override
            public void act(float delta) {
                if (HomeScreen.this.visibleFlag) {
                    super.act(delta);
                }
            }
        };
        bottomWidget = new EventBannerGroup() {
            @Override
            public void act(float delta) {
                if (HomeScreen.this.visibleFlag) {
                    super.act(delta);
                }
            }
        };
        menuPanel = new PlayButton();

        float panelGap = HomePanels.panelGap;
        // Positions are read from MainScreen.instance.mainPanel, so that screen and its two panels
        // must exist before this constructor runs.
        menuPanel.setPosition(contentLayer.getWidth() / 2 - menuPanel.getWidth() / 2, MainScreen.instance.mainPanel.children.get("BOTTOM_PANEL").getTop() + 30);
        topWidget.setPosition(contentLayer.getWidth() / 2 - topWidget.getWidth() / 2, MainScreen.instance.mainPanel.children.get("UPPER_PANEL").getY() - topWidget.getHeight() - 10);

        // Load the background texture
        Texture bgTexture = GameApp.loadTexture("main_bg.jpg");
        Texture.TextureFilter linear = Texture.TextureFilter.Linear; // linear filtering
        bgTexture.setFilter(linear, linear);
        // Create the image with the loaded texture
        Actor background = new Image(new TextureRegion(bgTexture));
        float bottomPanelGap = GameHelper.getDisplayScale();
        // The vertical space between the bottom panel and the upper panel.
        float panelHeight = (MainScreen.instance.mainPanel.children.get("UPPER_PANEL").getY() + 35) -
            (MainScreen.instance.mainPanel.children.get("BOTTOM_PANEL").getTop() - bottomPanelGap + -10);
        float panelWidth = getWidth();
        // Calculate the two scale factors needed for coverage.
        float scaleY = panelHeight / background.getHeight();
        // Example: a 600×1000 image in a 480-wide, 500-high band gives scaleX 0.8 and scaleY 0.5.
        // The larger factor gives 480×800, so the width fits exactly and the height overflows by
        // 300.
        float scaleX = panelWidth / background.getWidth();
        // Scale by the larger factor so the image covers the whole area.
        float finalScale = Math.max(scaleY, scaleX);
        // Apply the single scale factor to keep the aspect ratio.
        background.setSize(background.getWidth() * finalScale, background.getHeight() * finalScale);
        // Center the image in that space.
        background.setX(240 - background.getWidth() / 2);
        // The band's lower edge is the bottom panel's top, minus bottomPanelGap and 10. Adding
        // half the band height places the image centre in the middle of the band.
        background.setY((panelHeight / 2) + (MainScreen.instance.mainPanel.children.get("BOTTOM_PANEL").getTop() - bottomPanelGap + -10) - background.getHeight() / 2);
        topLayer.addActor(background);
        contentLayer.addActor(topWidget);
        contentLayer.addActor(bottomWidget);
        contentLayer.addActor(menuPanel);
    }

    /**
     * Resetting the page resets each of its three widgets.
     */
    @Override
    public void reset() {
        topWidget.reset();
        bottomWidget.reset();
        menuPanel.reset();
    }
}

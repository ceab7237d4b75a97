/*
 * Builds the home screen's two bars and keeps them placed for the current screen metrics and
 * banner state. The constructor centres both panels horizontally, pins the upper panel near the
 * top and puts the bottom panel at computeBottomPanelY(). It registers them as "UPPER_PANEL" and
 * "BOTTOM_PANEL", the keys HomeScreen reads to place its own widgets. reset() slides the bottom
 * bar to a recomputed y, and draw() flushes the cached labels.
 */
package app.home;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.effects3.CachedLabel;
import app.board2.GameHelper;
import app.config.ScreenMetrics;
import d.e.a.a.actor.ActorGroup;
import app.game.core.GameApp;
import app.game.core.GameConfig;

public class HomePanels extends ActorGroup {
    public static float panelGap;
    public static float panelHeight;
    public UpperPanel upperPanel;
    public BottomPanel bottomPanel;

    static {
        float itemTopGap = UpperPanel.itemTopGap;
        panelGap = 85.0F;
        panelHeight = 133.0F;
    }

    public HomePanels() {
        setTransform(false);
        float screenOffset = ScreenMetrics.getOffsetY();
        upperPanel = new UpperPanel();
        bottomPanel = new BottomPanel();
        // The upper panel rises by this gap above screenWidth + screenOffset; a larger secondary
        // value pulls it down.
        float gap = panelGap - GameHelper.getSecondaryValue();

        upperPanel.setPosition(
            GameConfig.screenHeight / 2 - upperPanel.getWidth() / 2,
            GameConfig.screenWidth + screenOffset - upperPanel.getHeight() + (gap));
        bottomPanel.setPosition(
            GameConfig.screenHeight / 2 - bottomPanel.getWidth() / 2,
            computeBottomPanelY());

        this.children.put("UPPER_PANEL", upperPanel);
        this.children.put("BOTTOM_PANEL", bottomPanel);

        addActor(upperPanel);
        addActor(bottomPanel);
    }

    /**
     * With no banner (ad-free or banner off) the panel sits panelHeight below baseY. Otherwise
     * both branches give baseY + displayScale - 133: a display scale of 150 gives baseY + 17, and
     * one of 100 gives baseY - 33.
     */
    public float computeBottomPanelY() {
        float screenOffset = -ScreenMetrics.getOffsetY();
        float baseY = screenOffset + (GameHelper.getBaseValue());

        float bottomPanelGap = (GameHelper.getDisplayScale());

        float y;
        if (GameApp.getCurrentPlayer().isAdFree() || !GameApp.getCurrentPlayer().bannerEnabled) {
            y = baseY - panelHeight;
        } else if (bottomPanelGap > panelHeight) {
            y = bottomPanelGap - panelHeight + baseY;
        } else {
            y = baseY - (panelHeight - bottomPanelGap);
        }

        return y;
    }

    @Override
    public void reset() {
        super.reset();

        // Keeps x and animates only y over 0.1 s, so a change in the banner or ad-free state moves
        // the bar smoothly instead of jumping.
        bottomPanel.addAction(Actions.moveTo(bottomPanel.getX(), this.computeBottomPanelY(), 0.1F));
    }

    /**
     * Draws the bars, then the home labels cached under "main" (the coin count, the lives timer,
     * the chest, crown and offer texts) that the pages behind and the bars recorded this frame, so
     * that the popups drawn later still cover them.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        CachedLabel.drawCached(batch, parentAlpha, "main");
    }
}

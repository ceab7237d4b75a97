/*
 * Holds the top panel and the booster panel, and stores them as UPPER_PANEL and BOTTOM_PANEL in
 * the group's children map. layout places them, and reset runs it again after the group's own
 * reset. The bottom panel is placed relative to a visible bottom worked out from GameHelper values
 * and the screen offset; the top panel goes near the top edge.
 */
package app.ui.panel;

import d.e.a.a.actor.ActorGroup;
import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.BoosterPanel;
import app.game.hud.TopPanel;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GamePanels extends ActorGroup {
    public TopPanel upperPanel;
    public BoosterPanel bottomPanel;

    public GamePanels() {
        setTransform(false);
        this.upperPanel = new TopPanel();
        this.bottomPanel = new BoosterPanel();
        layout();
        this.children.put("UPPER_PANEL", this.upperPanel);
        this.children.put("BOTTOM_PANEL", this.bottomPanel);
        addActor(this.upperPanel);
        addActor(this.bottomPanel);
    }

    public void layout() {
        float offsetY = ScreenMetrics.getOffsetY();
        float visibleBottom = GameHelper.getBaseValue() + -offsetY;
        float boardOffset = 60.0f - GameHelper.getSecondaryValue();
        float boardHeight = GameHelper.getDisplayScale();
        boolean active = GameApp.getCurrentPlayer().isActive();
        float baseRowHeight = 130.0f;
        float bottomY;
        // For an inactive player, both branches give visibleBottom + boardHeight − 130: a value of
        // 150 puts the panel 20 above visibleBottom, and 100 puts it 30 below. An active player
        // always gets 130 below.
        if (!active) {
            if (boardHeight > baseRowHeight) {
                bottomY = visibleBottom + (boardHeight - baseRowHeight);
            } else {
                bottomY = visibleBottom - (baseRowHeight - boardHeight);
            }
        } else {
            bottomY = visibleBottom - baseRowHeight;
        }
        Actor d2 = this.bottomPanel;
        // Panels are centred horizontally on half of GameConfig.screenHeight.
        d2.setPosition((GameConfig.screenHeight / 2.0f) - (d2.getWidth() / 2.0f), bottomY);
        Actor d3 = this.upperPanel;
        // The top panel's top edge sits at screenWidth + offsetY + boardOffset, where boardOffset
        // is 60 minus GameHelper's secondary value.
        d3.setPosition((GameConfig.screenHeight / 2.0f) - (d3.getWidth() / 2.0f), GameConfig.screenWidth + offsetY - this.upperPanel.getHeight() + boardOffset);
    }

    @Override
    public void reset() {
        super.reset();
        layout();
    }
}

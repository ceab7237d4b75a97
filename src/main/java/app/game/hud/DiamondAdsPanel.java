/*
 * Image of the diamond ads reward region, wired through setupListenersSimple to a PostWidgetTask
 * built on itself.
 */
package app.game.hud;

import app.board2.GameHelper;

public class DiamondAdsPanel extends RegionImage {

    public DiamondAdsPanel() {
        super("density_in_game_ui_atlas", "diamond_ads_reward");
        GameHelper.setupListenersSimple(this, new PostWidgetTask( this ) );
    }
}

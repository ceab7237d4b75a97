/*
 * Ad listener for the diamond-ads reward panel. Opening an ad hides the panel, adds 4 to
 * GameStats.pendingIds and sets adDisabled on the bottom booster panel.
 */
package app.game.hud;

import app.config.AdController;
import app.state.GameStats;
import app.board2.GameHelper;

public class DiamondAdsListener implements AdController.AdListener {

    public final DiamondAdsPanel panel;

    public DiamondAdsListener( DiamondAdsPanel panel ){
        this.panel = panel;
    }

    @Override
    public void onOpened() {
        panel.setVisible( false );
        GameStats.pendingIds.add( 4 );
        ((BoosterPanel) GameHelper.levelProvider.children.get( "BOTTOM_PANEL" ) ).adDisabled = true;
    }

    @Override
    public void onClosed() {
        // Closing keeps the panel shown only while another ad is available.
        if (!AdController.isAdAvailable()) {
            panel.setVisible(false);
        }
    }
}

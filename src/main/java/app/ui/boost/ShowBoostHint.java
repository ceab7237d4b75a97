/*
 * Runnable that opens the power-up guide for the stored booster name, passing true as its flag.
 */
package app.ui.boost;

import app.powerup.PowerupManager;

public final class ShowBoostHint implements Runnable {
    public final String boostName;

    @Override
    public final void run() {
        boolean showGuide = true;

        PowerupManager.showGuide(this.boostName, showGuide);
    }

    public ShowBoostHint(String str) {
        this.boostName = str;
    }
}

/*
 * Reacts to connectivity changes: the new state always goes to the launcher's connection monitor.
 * On reconnect, billing is marked connected or asked to reconnect. A one-off NTP time sync also
 * starts on a new thread, unless one is running or already done.
 */
package app.game.core;

import com.zentafen.three.game.AndroidLauncher;

import app.billing.BillingLifecycle;
import app.network.ConnectivityListener;
import app.network.NtpClient;
import app.network.NtpSyncTask;

public final class AdConsentListener implements ConnectivityListener {
    public final AndroidLauncher launcher;

    public AdConsentListener(AndroidLauncher androidLauncher) {
        this.launcher = androidLauncher;
    }

    @Override
    public final void onConnectivityChanged(boolean z) {
        AndroidLauncher androidLauncher = this.launcher;
        androidLauncher.connectionMonitor.setConnected(z);
        if (z) {
            BillingLifecycle billingLifecycle = androidLauncher.billing;
            if (billingLifecycle != null) {
                boolean isReady = billingLifecycle.billingClient.isReady();
                // isReady is read once, so exactly one branch runs: a ready client gets
                // connectionState 1, and any other client is told to connect.
                if (isReady) {
                    billingLifecycle.connectionState = 1;
                }
                if (!isReady) {
                    androidLauncher.billing.connect();
                }
            }
            NtpClient ntpClient = androidLauncher.ntpClient;
            if (!ntpClient.syncing && !ntpClient.synced) {
                // Any listener is cleared before the background sync starts, so this sync reports
                // to none.
                ntpClient.listener = null;
                new Thread(new NtpSyncTask(ntpClient)).start();
            }
        }
    }
}

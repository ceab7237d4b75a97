/*
 * Classifies the active network as none, Wi-Fi or mobile. For connectivity-change broadcasts, it
 * tells every registered listener whether Wi-Fi or mobile is active. Listeners are added to the
 * public list by other code.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Iterated in insertion order on each connectivity-change broadcast.
     */
    public ArrayList<ConnectivityListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // 0: none, 1: Wi-Fi, 2: mobile
        int connType = 0;
        // A null value means no active network. Other types, such as Ethernet, also leave connType
        // at 0 and so count as disconnected.
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connType = 1;
            }
            else
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                connType = 2;
            }
        }

        boolean connected = false;
        switch (connType) {
            case 1:
            case 2:
                connected = true;
                break;
        }

        // Broadcasts with any other action notify no one, although the network is still inspected
        // first.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (connected) {
                for (ConnectivityListener listener : listeners) {
                    listener.onConnectivityChanged(true);
                }
            }
            else {
                for (ConnectivityListener listener : listeners) {
                    listener.onConnectivityChanged(false);
                }
            }
        }
    }

}

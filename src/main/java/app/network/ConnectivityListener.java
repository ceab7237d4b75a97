/*
 * Callback through which ConnectivityReceiver reports Wi-Fi or mobile availability.
 */
package app.network;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isAvailable);
}

/*
 * Checks which networks ConnectivityReceiver reports as connected, using Robolectric's shadow
 * ConnectivityManager: each test sets the active network, calls onReceive directly with a
 * broadcast, and reads the booleans the listener collected.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The connectivity watch tells its listeners whether Wi-Fi or mobile data is up. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    final List<Boolean> heard = new ArrayList<>();

    ConnectivityReceiver receiver() {
        ConnectivityReceiver r = new ConnectivityReceiver();
        // The listener appends each report to heard, so the list keeps their order, one entry per
        // report.
        r.listeners.add(heard::add);
        return r;
    }

    void network(int type, boolean present) {
        // With no network present the active info is null, and the type argument is then ignored.
        NetworkInfo info = present ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED) : null;
        Shadows.shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void wifiAndMobileCountAsConnectedOtherNetworksAndNoneDoNot() {
        ConnectivityReceiver r = receiver();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        network(ConnectivityManager.TYPE_WIFI, true);
        r.onReceive(context, change);
        network(ConnectivityManager.TYPE_MOBILE, true);
        r.onReceive(context, change);
        network(ConnectivityManager.TYPE_ETHERNET, true);
        r.onReceive(context, change);
        network(0, false);
        r.onReceive(context, change);
        // Ethernet reports false although it is connected: only Wi-Fi and mobile count, and no
        // active network also gives false.
        assertEquals(List.of(true, true, false, false), heard);
    }

    @Test
    public void otherBroadcastsAreIgnored() {
        network(ConnectivityManager.TYPE_WIFI, true);
        // Wi-Fi is up, yet a time-change broadcast gives no report, so only the connectivity
        // action leads to a report.
        receiver().onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(List.of(), heard);
    }
}

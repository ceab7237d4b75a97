package com.velnedex.network;

/** The launcher's name for the game's connectivity receiver. */
public class ConnectivityReceiver extends app.network.ConnectivityReceiver {
}

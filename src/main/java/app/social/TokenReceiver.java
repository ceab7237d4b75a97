package app.social;

/**
 * Receives a new messaging token; LoginSession implements it to store the token in its profile.
 */
public interface TokenReceiver {
    void onTokenReceived(String token);
}

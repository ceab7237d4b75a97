package app.queue;

/**
 * The network state as the connectivity receiver last reported it: 0 offline, 1 online. Queued
 * work that needs the network (HideAndResumeAction) resumes at once only while online.
 */
public final class ConnectionMonitor {
    private static final ConnectionMonitor INSTANCE = new ConnectionMonitor();

    public volatile int state;

    public static ConnectionMonitor getInstance() {
        return INSTANCE;
    }

    public void setConnected(boolean connected) {
        state = connected ? 1 : 0;
    }
}

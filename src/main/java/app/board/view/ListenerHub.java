package app.board.view;

import java.util.HashSet;

/**
 * Created on the first getInstance call; the HashSet ignores a listener that is added twice.
 */
public class ListenerHub {
    public static ListenerHub instance;
    public HashSet<TileListener> listeners = new HashSet<>();

    /**
     * Returns the shared listener hub instance.
     *
     * @return the instance
     */
    public static ListenerHub getInstance() {
        if (instance == null) {
            instance = new ListenerHub();
        }
        return instance;
    }
}

package com.velnedex;

import java.util.Map;

/**
 * The command handler the launcher registers for the game's named commands; null while no
 * activity is up, when dispatch() drops the command.
 */
public final class HandlerRegistry {

    public interface Handler {
        void handle(String name, Map<String, Object> data);
    }

    public static Handler handler;

    public static void register(Handler h) {
        handler = h;
    }

    public static void dispatch(String name, Map<String, Object> data) {
        Handler h = handler;
        if (h != null) {
            h.handle(name, data);
        }
    }
}

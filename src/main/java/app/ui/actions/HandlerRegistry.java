/*
 * Maps tile type ids to ActorHandler instances. The map is filled lazily on the first getHandler
 * call, with a TapActionHandler under key 21; unknown types give null.
 */
package app.ui.actions;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    public static Map<Integer, ActorHandler> handlers = new HashMap<>();
    public static boolean initialized = false;

    public static ActorHandler getHandler(int tileType) {
        if (!initialized) {
            handlers.put(21, new TapActionHandler());
            initialized = true;
        }

        if (handlers.containsKey(tileType)) {
            return handlers.get(tileType);
        }

        return null;
    }
}

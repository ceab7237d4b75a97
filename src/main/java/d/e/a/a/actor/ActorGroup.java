package d.e.a.a.actor;

import java.util.HashMap;
import java.util.Map;

/**
 * Children are keyed by name. Reset and dispose cascade to every child, and dispose empties the
 * map afterwards.
 */
public abstract class ActorGroup extends SimpleActor {

    public Map<String, SimpleActor> children = new HashMap<String, SimpleActor>();
    /** The same map as children, under the names the screens and tutorials read. */
    public Map<String, SimpleActor> namedActors = children;
    public Map<String, SimpleActor> elements = children;
    /** The same map again, as the reward booster's flight reads the level's panels. */
    public Map<String, SimpleActor> panelHost = children;

    @Override
    public void reset() {
        for (SimpleActor actor : children.values()) {
            actor.reset();
        }
    }

    @Override
    public void dispose() {
        for (SimpleActor actor : children.values()) {
            actor.dispose();
        }
        children.clear();
    }

    /**
     * Unchecked cast: a wrong T fails at the caller, and a missing key returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SimpleActor> T getChild(String key) {
        return (T) children.get(key);
    }
}

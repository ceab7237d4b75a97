package app.game.state;

import app.ui.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared single-thread executor and the list of running effects.
 */
public class EffectManager {

    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static List<Pair<d.b.a.n.a, Integer>> effects = new LinkedList<Pair<d.b.a.n.a, Integer>>();

    public static final d.b.a.v.l<String> stringCache = new d.b.a.v.l<String>(3, 0.8f);
    public static d.b.a.v.l<Float> floatCache = new d.b.a.v.l<Float>(3, 0.8f);


    public static int pendingCount = 0;

    /**
     * Stops each effect, calls a() on it and empties the list. A null or empty list is a no-op.
     */
    public static void stopEffects() {
        if (effects != null && !effects.isEmpty()) {
            Iterator<Pair<d.b.a.n.a, Integer>> itr = effects.iterator();
            while (itr.hasNext()) {
                d.b.a.n.a effect = itr.next().first;
                effect.stop();
                effect.a();
                // Removal goes through the iterator so the list can shrink during the loop without
                // a ConcurrentModificationException.
                itr.remove();
            }
        }
    }

    public static void runOnExecutor() {
        executor.submit(MusicRotator.INSTANCE);
    }
}

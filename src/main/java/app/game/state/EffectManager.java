/*
 * Static audio state shared across the game: a single-thread executor that runs music jobs one at
 * a time in submission order, a list of Music objects paired with integers, and two IntMap caches.
 * stopEffects releases every tracked Music, and runOnExecutor queues MusicRotator.INSTANCE behind
 * any job already submitted.
 */
package app.game.state;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.IntMap;

import app.ui.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EffectManager {

    /**
     * Because the executor has one thread, a task submitted earlier always finishes before a later
     * one starts; loadMeta relies on this to run its preload ahead of the rotator.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static List<Pair<Music, Integer>> effects = new LinkedList<Pair<Music, Integer>>();

    public static final IntMap<String> stringCache = new IntMap<String>(3, 0.8f);
    public static IntMap<Float> floatCache = new IntMap<Float>(3, 0.8f);


    public static int pendingCount = 0;

    public static void stopEffects() {
        if (effects != null && !effects.isEmpty()) {
            Iterator<Pair<Music, Integer>> itr = effects.iterator();
            while (itr.hasNext()) {
                Music effect = itr.next().first;
                // Each track is stopped before it is disposed. It is then removed through the
                // iterator, so the list can shrink during the loop without a
                // ConcurrentModificationException.
                effect.stop();
                effect.dispose();
                itr.remove();
            }
        }
    }

    /** On a level (re)start, as after loadInGame: the playing track stops and the next starts. */
    public static void clear() {
        runOnExecutor();
    }

    public static void runOnExecutor() {
        executor.submit(MusicRotator.INSTANCE);
    }
}

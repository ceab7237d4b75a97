package app.board;

import app.gem.effects.Gem;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Hands out gem sets and tracks those in use, keeping at most eight free sets.
 */
public class SetPool {

    public static LinkedList<HashSet<Gem>> freeSets;
    public static LinkedList<HashSet<Gem>> usedSets;

    public static void release(HashSet<Gem> set) {
        // Sets not obtained here, or already released, are ignored; released sets are cleared.
        // The set in use is found by identity: all empty sets are equal.
        if (set != null && usedSets.removeIf(used -> used == set)) {
            set.clear();
            if (freeSets.size() < 8) {
                freeSets.add(set);
            }
        }
    }

    public static HashSet<Gem> obtain() {
        HashSet<Gem> set;
        if (freeSets.size() <= 0) {
            set = new HashSet<>();
        } else {
            set = freeSets.pop();
        }

        usedSets.add(set);
        return set;
    }

    static {
        freeSets = new LinkedList<>();
        usedSets = new LinkedList<>();

        for(int i = 0; i < 8; ++i) {
            freeSets.add(new HashSet<>());
        }

    }

    /**
     * The same two lists under the names the board's reset reads; declared after the static
     * block so they take its lists.
     */
    public static final LinkedList<HashSet<Gem>> inUse = usedSets, available = freeSets;
}

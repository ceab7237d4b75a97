/*
 * Maps gem kinds to Rules, with one shared DefaultRule for kinds that have no entry.
 */
package d.e.a.a.e1.j.rules;

import app.gem.effects.Gem;
import java.util.HashMap;
import java.util.Map;

public class RuleRegistry {
    public static Map<Integer, Rule> rules = new HashMap<>();
    public static Rule defaultRule = new DefaultRule();

    public static boolean initialized = false;

    public static Rule getRule(Gem gem) {
        int slotType = gem.kind;

        // Registration runs once, on the first lookup, before the map is read.
        if (!initialized) {
            // slot type handled by SlotRule
            rules.put(21, new SlotRule());
            initialized = true;
        }

        return rules.containsKey(slotType) ? rules.get(slotType) : defaultRule;
    }
}

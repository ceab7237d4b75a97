/*
 * Fallback Rule that RuleRegistry hands out for any gem kind without its own entry; it refuses
 * every slot colour, start, move and finish.
 */
package d.e.a.a.e1.j.rules;

import app.gem.effects.Gem;

public class DefaultRule implements Rule {
    @Override
    public boolean allowsSlot(Gem gem, int toColor) {
        return false;
    }

    @Override
    public boolean canStart(Gem gem) {
        return false;
    }

    @Override
    public boolean canMove(Gem gem) {
        return false;
    }

    @Override
    public boolean canFinish(Gem gem) {
        return false;
    }
}

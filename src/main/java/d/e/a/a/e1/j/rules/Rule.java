package d.e.a.a.e1.j.rules;

import app.gem.effects.Gem;

/**
 * Per-slot-type permissions for a gem; RuleRegistry picks the implementation from the gem's
 * slotType.
 */
public interface Rule {
    boolean allowsSlot(Gem gem, int toColor);

    boolean canStart(Gem gem);

    boolean canMove(Gem gem);

    boolean canFinish(Gem gem);
}

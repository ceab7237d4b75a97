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

    // EffectHelper and Tile ask the rule under these names, each the one above in the same place.

    /** A gem that takes a stage hit as damage (EffectHelper.isDamageable). */
    default boolean allowsDamage(Gem gem) {
        return canFinish(gem);
    }

    /** A gem the player can move (EffectHelper.isSelectable). */
    default boolean allowsMove(Gem gem) {
        return canMove(gem);
    }

    /** A gem that starts its own effect when launched (EffectHelper.isPlaceable). */
    default boolean allowsPlacement(Gem gem) {
        return canStart(gem);
    }

    /** Whether the gem accepts the given colour (Tile.resolveOccupant asks with 7, any colour). */
    default boolean matches(Gem gem, int color) {
        return allowsSlot(gem, color);
    }
}

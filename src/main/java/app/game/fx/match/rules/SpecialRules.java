package app.game.fx.match.rules;

import app.gem.effects.Gem;

/**
 * Which gem kinds are specials, and setting one off by its own effect (the level finale sets off
 * the specials left on the board).
 */
public final class SpecialRules {

    /**
     * Kinds 1 (area bomb), 2 and 3 (line blasts) and 4 (colour bomb).
     */
    public static boolean isSpecial(int kind) {
        return kind >= 1 && kind <= 4;
    }

    /**
     * Schedules the gem's own effect with its own colour and kind. False when it cannot be set off
     * now (already marked, or its effect does not apply), so the caller removes it instead.
     */
    public static boolean activate(Gem gem) {
        if (gem.hasAllFlags(Gem.MARKED)) {
            return false;
        }
        gem.launch(0, gem.color, gem.kind, null);
        return gem.hasAllFlags(Gem.MARKED);
    }
}

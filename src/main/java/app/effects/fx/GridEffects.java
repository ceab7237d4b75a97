package app.effects.fx;

import game.effects.actions.BoardEffects;

/**
 * The board's line and area effects (showEffect, showGridEffect, showGridEffectFull) under the
 * name GameBoard calls them by; they are BoardEffects' own static methods.
 */
public class GridEffects extends BoardEffects {
}

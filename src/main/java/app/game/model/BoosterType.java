/*
 * Enumerates the booster kinds, with none as the no-booster value.
 */
package app.game.model;

public enum BoosterType
{
    none,
    lightHorizontal,
    lightVertical,
    flame,
    bomb;
}

package com.zentafen.three.game.bonuses;

/** A bonus the player is granted when a bonus screen closes. */
public interface Bonus {
    void grant();
}

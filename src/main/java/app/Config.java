package app;

import com.badlogic.gdx.graphics.Color;

/**
 * The layout constants (app.game.core.Layout) under the name the offer and chest popups import.
 * mainFont and tagFont are the colours their labels are drawn in: the main text colour, and the
 * light text on the red discount tag (the same ones the other offer popups pass).
 */
public class Config extends app.game.core.Layout {
    public static final Color mainFont = colorPrimary;
    public static final Color tagFont = colorLight;
    /** Levels up to this one are the intro: a win plays the next one in place (introLevelLimit). */
    public static final int introLevelCount = introLevelLimit;
    /** The star chest fills from its unlock level on (pageSize, as the star chest's present step). */
    public static final int starCollectStartLevel = pageSize;
    public static final int starChestLevel = pageSize;
    /** More stars than this make a full star chest of maxMoves (20) stars. */
    public static final int rewardThreshold = maxMoves - 1;
}

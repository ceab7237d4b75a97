package com.zentafen.three.game.tutorial;

/**
 * The tutorial shown before one move of a level. LevelState.tutorialMoves maps the move number (as
 * a string) to it; GameScreen hands its parts to the GameTutorialLayer. Cells are {row, col}
 * pairs of the board grid.
 */
public class TutorialMoveDef {
    /** Banners shown with this move. */
    public TutorialBannerDef[] tutorials = new TutorialBannerDef[0];
    /** The two cells of the only move accepted, {{row, col}, {row, col}}; empty for none. */
    public int[][] expectedMove = new int[0][];
    /** Cells left undimmed. */
    public int[][] visibleCells = new int[0][];
    /** Run when the tutorial is shown; set in code only, never read from JSON. */
    public transient Runnable runnable;
}

/*
 * Plain enum of three play modes, with no fields or methods.
 */
package app.board;

public enum GameMode {
    Classic,
    Time,
    Arcade;
}

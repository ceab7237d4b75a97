/*
 * Limit kinds; Variant maps its first four constants to Moves.
 */
package app.board;

public enum LimitKind {
    Moves,
    Time;
}

/*
 * Goal kinds; Variant maps each pair of its constants onto one of them.
 */
package app.board;

public enum GoalKind {
    Flip,
    Object,
    Score,
    Multiple_Collect;
}

/*
 * Eight level variants, each pairing a limit with a goal: the first four count moves and the last
 * four count time. The two getters split that pair apart, and getMode and getScoreMode forward to
 * them.
 */
package app.board;

public enum Variant {
    MovesFlip,
    MovesObject,
    MovesScore,
    MovesMultipleCollect,
    TimeFlip,
    TimeObject,
    TimeScore,
    TimeMultipleCollect;

    /**
     * MovesScore and TimeScore reach the default branch and map to Score.
     */
    public GoalKind getGoalKind() {
        switch (this) {
            case MovesFlip:
            case TimeFlip:
                return GoalKind.Flip;
            case MovesObject:
            case TimeObject:
                return GoalKind.Object;
            case MovesMultipleCollect:
            case TimeMultipleCollect:
                return GoalKind.Multiple_Collect;
            default:
                return GoalKind.Score;
        }
    }

    public LimitKind getLimitKind() {
        switch (this) {
            case MovesFlip:
            case MovesObject:
            case MovesScore:
            case MovesMultipleCollect:
                return LimitKind.Moves;
            case TimeFlip:
            case TimeObject:
            case TimeScore:
            case TimeMultipleCollect:
                return LimitKind.Time;
            default:
                return LimitKind.Moves;
        }
    }

    /** The goal kind under the name the board effects read. */
    public GoalKind getMode() {
        return getGoalKind();
    }

    /** The remaining-resource display follows the limit: the moves (0) or the seconds (1) left. */
    public LimitKind getScoreMode() {
        return getLimitKind();
    }
}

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
     * Score is the default branch, so MovesScore, TimeScore and any unlisted constant give Score.
     */
    public GoalKind getGoalType() {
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

    /**
     * The Moves prefix maps to Moves and the Time prefix to Time. The default covers only
     * constants added later.
     */
    public LimitKind getLimitType() {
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
}

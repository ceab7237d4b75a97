/*
 * Sorts steps by ascending getId, so among these steps UnlockStep (8) comes before OverlayFadeStep
 * (11) and FlagListenerStep (200) comes last.
 */
package app.game.rewards;

import java.util.Comparator;

public final class StepPriorityComparator
implements Comparator {
    public static final StepPriorityComparator INSTANCE;

    @Override
    public final int compare(Object object, Object object2) {
        Step step = (Step)object;
        Step step2 = (Step)object2;
        return step.getId() - step2.getId();
    }

    static {
        INSTANCE = new StepPriorityComparator();
    }
}

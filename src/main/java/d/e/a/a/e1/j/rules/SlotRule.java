/*
 * Rule for gems carrying a SlotState: start and move always pass, finish never does.
 */
package d.e.a.a.e1.j.rules;

import app.gem.effects.Gem;
import app.gem.effects.component.SlotState;

public class SlotRule implements Rule {
    @Override
    public boolean allowsSlot(Gem gem, int toColor) {
        SlotState state = (SlotState) gem.component;
        // Mode 1, target 3: colour 3 or 7 passes, 5 fails; mode 0 accepts any colour.
        if (state.mode == 0 || state.target == toColor || toColor == 7)
            return true;

        return false;
    }

    @Override
    public boolean canStart(Gem gem) {
        return true;
    }

    @Override
    public boolean canMove(Gem gem) {
        return true;
    }

    @Override
    public boolean canFinish(Gem gem) {
        return false;
    }
}

package app.game.core.board.gem.slot;

import app.gem.effects.component.ActorComponent;
import app.gem.effects.Gem;

/**
 * State that CoralEffect draws a coral gem from (through gem.component): kind 1 is the coloured
 * coral (coral_v2, frame chosen by variant), any other kind the plain one (coral_v1). Attached to
 * a gem of kind 2 or 3, it takes kind 3 as the coloured one and the gem's colour as variant.
 */
public class CoralSlot extends ActorComponent {
    public int kind;
    public int variant;

    @Override
    public void attach(Gem owner) {
        super.attach(owner);
        kind = owner.kind == 3 ? 1 : 0;
        variant = owner.color;
    }
}

package app.gem.effects.component;

public class SlotState extends ActorComponent {
    public int slot = 0;
    /**
     * -1 means no previous slot.
     */
    public int previousSlot = -1;
}

package app.gem.effects.component;

public class SlotState extends ActorComponent {
    public int mode = 0;
    /**
     * -1 means no colour yet.
     */
    public int target = -1;
}

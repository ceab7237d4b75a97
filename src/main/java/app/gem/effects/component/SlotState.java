package app.gem.effects.component;

public class SlotState extends ActorComponent {
    public int count = 0;
    /**
     * -1 means no colour yet.
     */
    public int color = -1;
}

package app.home;

import d.e.a.a.actor.ResettableActor;

/**
 * UpperPanel.act drives this through its index, slots, speeds and resources.
 */
public class SpriteAnimation extends ResettableActor {

    /**
     * Stops and detaches every filled slot and sets index back to 0, so UpperPanel.act animates no
     * slot until new ones are set up. The slot images are kept for reuse.
     */
    @Override
    public void reset() {
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null) {
                    slots[i].clearActions();
                    slots[i].remove();
                }
            }
        }
        index = 0;
    }

}

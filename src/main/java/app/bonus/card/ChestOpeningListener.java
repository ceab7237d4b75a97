/*
 * Listener that switches the panel's track 0 to a looping open-idle animation when the
 * chestOpening animation completes. Other animations are ignored.
 */
package app.bonus.card;

import com.esotericsoftware.spine.AnimationState;

public class ChestOpeningListener extends AnimationState.AnimationStateAdapter {
    public ChestOpeningListener(CardPanel panel) {
        this.panel = panel;
    }

    public final CardPanel panel;

    @Override
    public void complete(AnimationState.TrackEntry event) {
        if (event.getAnimation().getName().equals("chestOpening")) {
            panel.animState.setAnimation(0, "chestIdleOpen", true);
        }
    }
}

/*
 * Fades in one or two groups over 0.3 seconds. The second group may be null.
 */
package app.game.level;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FadeInPair implements Runnable {
    public final Group first;
    public final Group second;

    @Override
    public final void run() {
        Group group1 = first;
        Group group2 = second;
        // Alpha is zeroed before the group is made visible, so it never flashes at full opacity
        // before the fade starts.
        group1.setColor(1, 1, 1, 0);
        group1.setVisible(true);
        group1.addAction(Actions.fadeIn(0.3f));
        if (group2 != null) {
            group2.setColor(1,1,1,0);
            group2.setVisible(true);
            group2.addAction(Actions.fadeIn(0.3f));
        }
    }

    public FadeInPair(Group group1, Group group2) {
        this.first = group1;
        this.second = group2;
    }
}

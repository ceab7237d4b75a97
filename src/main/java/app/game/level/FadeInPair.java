package app.game.level;

import c.g.b.b;

import d.b.a.u.a.e_2;

/**
 * Makes one or two groups visible, starting from alpha 0. The second group may be null.
 */
public final class FadeInPair implements Runnable {
    public final e_2 first;
    public final e_2 second;

    @Override
    public final void run() {
        e_2 group1 = first;
        e_2 group2 = second;
        // Alpha is zeroed before setVisible so the group never appears at full opacity for a
        // frame.
        group1.setColor(1, 1, 1, 0);
        group1.setVisible(true);
        group1.addAction(b.h0(0.3f));
        if (group2 != null) {
            group2.setColor(1,1,1,0);
            group2.setVisible(true);
            group2.addAction(b.h0(0.3f));
        }
    }

    public FadeInPair(e_2 group1, e_2 group2) {
        this.first = group1;
        this.second = group2;
    }
}

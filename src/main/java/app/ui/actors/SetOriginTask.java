package app.ui.actors;

import d.b.a.u.a.l.d_2;

public final class SetOriginTask implements Runnable {
    public final d_2 actor;

    public SetOriginTask(d_2 actor) {
        this.actor = actor;
    }

    /**
     * Sets origin 1 when run, using the actor's state at that moment.
     */
    @Override
    public final void run() {
        actor.setOrigin(1);
    }
}

package app.effects3;

public class RunnableChangeListener extends d.b.a.u.a.m.d_2 {
    public final Runnable action;

    public RunnableChangeListener(Runnable runnable) {
        action = runnable;
    }

    /**
     * A null runnable is stored as given and fails only here.
     */
    @Override
    public void j(d.b.a.u.a.f_2 event, float x, float y) {
        action.run();
    }
}

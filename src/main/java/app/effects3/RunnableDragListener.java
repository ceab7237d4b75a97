package app.effects3;

public class RunnableDragListener extends d.b.a.u.a.m.d_2 {
    public final Runnable action;

    public RunnableDragListener(Runnable runnable) {
        action = runnable;
    }

    /**
     * Runs the stored action on every call, ignoring event and coordinates.
     */
    @Override
    public void j(d.b.a.u.a.f_2 event, float x, float y) {
        action.run();
    }
}

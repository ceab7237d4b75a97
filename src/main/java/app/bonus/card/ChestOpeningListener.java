package app.bonus.card;

public class ChestOpeningListener extends d.c.a.b.b_2 {
    public ChestOpeningListener(CardPanel panel) {
        this.panel = panel;
    }

    public final CardPanel panel;

    @Override
    public void d(d.c.a.b.f_2 event) {
        if (event.a.a_5.equals("chestOpening")) {
            panel.animState.i(0, "chestIdleOpen", true);
        }
    }
}

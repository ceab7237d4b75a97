package app.game.rewards;

public abstract class BaseStep
implements Step {
    @Override
    public void act(float delta) {
    }

    @Override
    public void finish() {
        d.b.a.v.y.a(this);
    }

    @Override
    public void reset() {
    }
}

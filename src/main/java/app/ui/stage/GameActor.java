package app.ui.stage;

import app.game.core.App;
import app.game.core.GameConfig;
import d.b.a.u.a.i;

public class GameActor extends i {

    public GameActor() {
        super(new FitViewport(), App.instance.assetManager);
        centerOnScreen();
    }

    @Override
    public d.b.a.v.o0.b a0() {
        return (FitViewport) a_5;
    }

    public float getCenterX() {
        return c_4.getX();
    }

    public float getCenterY() {
        return c_4.getY();
    }

    /**
     * Offsets c_4 by half of the viewport's surplus size. For example, a viewport width of 900
     * against a configured 800 gives x 50.
     */
    public void centerOnScreen() {
        c_4.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
        c_4.setX((((FitViewport) a_5).b_3 - GameConfig.screenWidth) / 2);
        c_4.setY((((FitViewport) a_5).c_4 - GameConfig.screenHeight) / 2);
    }

    public GameActor(d.b.a.q.q.b mStage) {
        super(new FitViewport(), mStage);
        centerOnScreen();
    }
}

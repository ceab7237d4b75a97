package app.ui.stage;

import app.game.core.App;
import app.game.core.GameConfig;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameActor extends Stage {

    public GameActor() {
        super(new FitViewport(), App.instance.assetManager);
        centerOnScreen();
    }

    @Override
    public Viewport getViewport() {
        return (FitViewport) super.getViewport();
    }

    public float getCenterX() {
        return getRoot().getX();
    }

    public float getCenterY() {
        return getRoot().getY();
    }

    /**
     * Offsets c_4 by half of the viewport's surplus size. For example, a viewport width of 580
     * against a configured 480 gives x 50.
     */
    public void centerOnScreen() {
        getRoot().setSize(GameConfig.screenHeight, GameConfig.screenWidth);
        getRoot().setX((((FitViewport) getViewport()).getWorldWidth() - GameConfig.screenHeight) / 2);
        getRoot().setY((((FitViewport) getViewport()).getWorldHeight() - GameConfig.screenWidth) / 2);
    }

    /**
     * Lays the root out on the viewport again (centerOnScreen); screens call it before they
     * attach their popups to the root.
     */
    public void update() {
        centerOnScreen();
    }

    public GameActor(Batch mStage) {
        super(new FitViewport(), mStage);
        centerOnScreen();
    }
}

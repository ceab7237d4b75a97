package app.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.ui.stage.GameActor;

/**
 * Screen that holds one stage. setBatch creates the stage on the shared batch, and the first show
 * builds the content through init, unless it was built ahead of time (built already set).
 */
public abstract class Scene implements Screen {

    public Stage stage;
    /**
     * Set once init has run for this screen, so a later show does not build the content twice.
     */
    public boolean built;

    /**
     * Creates the stage on the given batch and returns this screen, ready for setScreen.
     */
    public Scene setBatch(Batch batch) {
        stage = new GameActor(batch);
        return this;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Builds the screen's actors on the stage. Called by the first show.
     */
    public void init() {
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    /**
     * Called by the back-key listeners of the subclasses.
     */
    public void onBackPressed() {
    }

    @Override
    public void show() {
        if (!built) {
            built = true;
            init();
        }
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        if (Gdx.input.getInputProcessor() == stage) {
            Gdx.input.setInputProcessor(null);
        }
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
        }
    }
}

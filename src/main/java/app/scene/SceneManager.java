package app.scene;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The game whose screen App.setScene replaces, and the batch every new scene's stage draws with.
 */
public class SceneManager {

    public Game game;
    public Batch batch;

    public SceneManager(Game game, Batch batch) {
        this.game = game;
        this.batch = batch;
    }
}

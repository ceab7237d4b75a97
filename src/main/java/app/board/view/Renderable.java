package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Interface for behaviors that draw in two passes.
 */
public interface Renderable {
    /**
     * GemActor's implementation draws nothing here; it draws its slots in draw.
     */
    public void drawUnder(Batch batch, float alpha);
    public void draw(Batch batch, float alpha);
}

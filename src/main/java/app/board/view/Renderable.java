package app.board.view;

/**
 * Interface for behaviors that draw in two passes.
 */
public interface Renderable {
    /**
     * GemActor's implementation draws nothing here; it draws its slots in draw.
     */
    public void drawUnder(d.b.a.q.q.b batch, float alpha);
    public void draw(d.b.a.q.q.b batch, float alpha);
}

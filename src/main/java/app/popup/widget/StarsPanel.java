package app.popup.widget;

import app.game.board.ParticleLayer;
import app.popup.reward.action.StarRatingView;

/**
 * The victory popup's three stars: StarRatingView, whose layer of effects holds the landing
 * sparks, under the names the popup reads.
 */
public class StarsPanel extends StarRatingView {
    public ParticleLayer particles;
    public final String atlas;
    public final float[][] positions;
    public final float[] scales;
    public final float[] rotations;

    public StarsPanel(String atlasName, boolean init) {
        super(atlasName, false);
        progressBar = particles = new ParticleLayer();
        atlas = this.atlasName;
        positions = starOffsets;
        scales = starScales;
        rotations = starRotations;
        if (init)
            initStars();
    }

    /** Shows star i (1 to 3) filled when shown is true (showStar). */
    public void setStar(boolean shown, int i) {
        showStar(shown, i);
    }
}

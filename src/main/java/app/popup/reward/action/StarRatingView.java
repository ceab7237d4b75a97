/*
 * Shows a row of three stars. initStars lays out the empty stars, and showStar places a full star
 * over one of them in a separate group, so reset clears the full stars while the empty ones stay.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.effects2.ActionList;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class StarRatingView extends SimpleActor {

    public               boolean    filled;
    public               String     atlasName;
    public               RegionImage[] starActors;
    public               float[] starRotations;
    public               float[] starScales;
    public               float[][]  starOffsets;
    public               ActionList progressBar;
    public               Group      starsGroup;

    /**
     * The per-star arrays are filled before initStars runs, since it reads them. Passing false for
     * init leaves the call to initStars to the caller.
     */
    public StarRatingView(String atlasName, boolean init) {
        int startLevel = GameConfig.startLevel;
        int minMatch = GameConfig.minMatch;
        int bombRadius = GameConfig.bombRadius;
        progressBar = new ActionList();
        starsGroup = new Group();
        starActors = new RegionImage[3];
        setTransform(false);
        setTouchable(Touchable.disabled);
        this.atlasName = atlasName;
        starRotations = new float[]{0.0f, 0.0f, 0.0f};
        starScales = new float[]{1.2f, 1.2f, 1.2f};
        // The side stars sit at plus and minus 115, 15 units above the middle star at (0, 10).
        starOffsets = new float[][]{{-115, 25}, {0, 10}, {115, 25}};
        if (init)
            initStars();
    }

    public void initStars() {
        starActors = new RegionImage[3];

        for (int i = 0; i < this.starOffsets.length; i++) {
            starActors[i] = new RegionImage(atlasName, "star_empty");
            // Alignment 1 is Align.center, so each star is centered on its offset and scales and
            // rotates about its middle.
            starActors[i].setPosition(starOffsets[i][0], starOffsets[i][1], 1);
            starActors[i].setOrigin(1);
            starActors[i].setScale(starScales[i]);
            starActors[i].setRotation(starRotations[i]);
            addActor(starActors[i]);
        }

        progressBar.additive = true;
        starsGroup.setTransform(false);
        addActor(progressBar);
        addActor(starsGroup);
    }

    /**
     * i counts from 1 to 3, hence the i - 1 indexing. Nothing is added when nextLevelAvailable is
     * false.
     */
    public final void showStar(boolean nextLevelAvailable, int i) {
        if (nextLevelAvailable) {
            final RegionImage starFull = new RegionImage(atlasName, "star_full");
            starFull.setPosition(starOffsets[i - 1][0], starOffsets[i - 1][1], 1);
            starFull.setOrigin(1);
            starFull.setScale(starScales[i - 1]);
            starFull.setRotation(starRotations[i - 1]);

            starsGroup.addActor(starFull);
        }
    }

    @Override
    public void reset() {
        progressBar.clear();
        starsGroup.clear();
    }
}

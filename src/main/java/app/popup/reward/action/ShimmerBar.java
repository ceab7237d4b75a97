/*
 * Sets up a StarRatingView with three stars, none rotated and all at scale 1. Their offsets are x
 * -110, 0 and 110, with the middle one at y 10 and the others at y 20. initStars is called only
 * after these arrays are set.
 */
package app.popup.reward.action;

public class ShimmerBar extends StarRatingView {

    public ShimmerBar(String name) {
        super(name, false);

        atlasName = name;

        starRotations = new float[]{0, 0, 0};
        starScales = new float[]{1, 1, 1};
        starOffsets = new float[][]{
        	new float[]{-110, 20},
        	new float[]{0, 10},
        	new float[]{110, 20}
		};

        initStars();
    }

}

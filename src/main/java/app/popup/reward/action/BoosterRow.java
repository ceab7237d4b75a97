/*
 * Places three BoostItem actors side by side, in the order dynamite, lightning, hyper, with a
 * scaled gap of 9 between them. reset, animate and refresh are forwarded to all three. Only
 * dynamite is constructed with true as its second argument.
 */
package app.popup.reward.action;

import app.board2.GameHelper;
import d.e.a.a.actor.SimpleActor;

public class BoosterRow extends SimpleActor {

    public BoostItem dynamiteIcon;
    public BoostItem lightningIcon;
    public BoostItem hyperIcon;

    public BoosterRow() {
        super();
        setTransform(false);

        float offset = 0;

        dynamiteIcon = new BoostItem("DYNAMITE_ID", true);
        // offset is still 0 at this point, so dynamite sits at the row's origin.
        dynamiteIcon.setPosition(GameHelper.normalizeScale(offset), GameHelper.normalizeScale(offset));
        addActor(dynamiteIcon);

        offset += dynamiteIcon.getWidth() + GameHelper.normalizeScale(9);

        lightningIcon = new BoostItem("LIGHTENING_ID", false);
        lightningIcon.setY(GameHelper.normalizeScale(0));
        lightningIcon.setX(offset);
        addActor(lightningIcon);

        offset += lightningIcon.getWidth() + GameHelper.normalizeScale(9);

        hyperIcon = new BoostItem("HYPER_ID", false);
        hyperIcon.setY(GameHelper.normalizeScale(0));
        hyperIcon.setX(offset);
        addActor(hyperIcon);

        // The bounds come from hyperIcon alone: its right edge is the end of the row, and its top
        // sets the height.
        setSize(hyperIcon.getRight(), hyperIcon.getTop());
    }

    /** After a retry has restarted the level: the chosen boosters are applied (animate). */
    public void refresh() {
        animate();
    }

    /**
     * Calls applyBoost on each icon in a fixed order: lightning, then hyper, then dynamite.
     */
    public void animate() {
        lightningIcon.applyBoost();
        hyperIcon.applyBoost();
        dynamiteIcon.applyBoost();
    }

    @Override
    public void reset() {
        dynamiteIcon.reset();
        lightningIcon.reset();
        hyperIcon.reset();
    }
}

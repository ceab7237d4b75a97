package app.popup.widget;

import app.popup.reward.action.SpinningRays;

/** The ring of shine rays behind a reward: SpinningRays. */
public class ShineBeam extends SpinningRays {
    public ShineBeam(String regionName) {
        super(regionName);
    }
}

package app.ui.container;

import app.ui.scale.MinSizeActor;

/** A stretchable nine-patch panel from an atlas: MinSizeActor. */
public class PanelBackground extends MinSizeActor {
    public PanelBackground(String atlasName, String regionName) {
        super(atlasName, regionName);
    }
}

package app.effects;

/**
 * The board's hint marker: the TargetHighlight that showFor(gem) fades in around the hinted gem.
 */
public class Overlay extends TargetHighlight {
    /**
     * Fades out the hint, if one is shown.
     */
    public void resetOverlay() {
        hide();
    }
}

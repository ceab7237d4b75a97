/*
 * Runnable that clears the tutorial layer it was built with and then starts fading that layer out
 * over 0.4 seconds.
 */
package app.tutorial2;

import com.zentafen.three.game.tutorial.TutorialLayer;

public final class FadeOutTutorial implements Runnable {
    public final TutorialLayer layer;

    @Override
    public final void run() {
        TutorialLayer tutorialLayer = this.layer;
        tutorialLayer.clear();
        tutorialLayer.fadeOut(0.4f);

    }

    public FadeOutTutorial(TutorialLayer tutorialLayer) {
        this.layer = tutorialLayer;
    }
}

package app.tutorial2;

import app.action.Game;

/**
 * Runs fadeIn with zero duration, making the circle opaque at once.
 */
public final class HideTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        float f = 0.0f;
        this.finger.circleImage.addAction(Game.fadeIn(f));
    }

    public HideTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

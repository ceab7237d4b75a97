package app.tutorial2;

import app.action.Game;

/**
 * Snaps the circle back to scale 1 and fades it in over 0.1 s.
 */
public final class PulseTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        this.finger.circleImage.addAction(Game.parallel(Game.scaleTo(1.0f, 1.0f, 0.0f), Game.fadeIn(0.1f)));
    }

    public PulseTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

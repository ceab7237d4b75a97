package app.tutorial2;

import app.action.Game;

/**
 * Doubles the circle's scale over 0.2 s, then fades it out over 0.2 s.
 */
public final class ZoomTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        this.finger.circleImage.addAction(Game.sequence(Game.scaleTo(2.0f, 2.0f, 0.2f), Game.fadeOut(0.2f)));
    }

    public ZoomTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

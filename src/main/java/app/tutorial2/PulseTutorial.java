/*
 * Runnable that snaps the finger's circle back to scale 1 while, at the same time, fading it in
 * over 0.1 seconds.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class PulseTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        this.finger.circleImage.addAction(Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.fadeIn(0.1f)));
    }

    public PulseTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

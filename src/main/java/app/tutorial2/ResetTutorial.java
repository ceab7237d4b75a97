/*
 * Runnable that sets the finger's circle image back to scale 1 at once, undoing any growth left by
 * ZoomTutorial.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ResetTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        this.finger.circleImage.addAction(Actions.scaleTo(1.0f, 1.0f, 0.0f));

    }

    public ResetTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

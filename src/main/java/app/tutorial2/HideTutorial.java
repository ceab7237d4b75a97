/*
 * Runnable that adds a zero-length fade-in to the finger's circle image, which makes the circle
 * fully opaque at once.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class HideTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        float f = 0.0f;
        this.finger.circleImage.addAction(Actions.fadeIn(f));
    }

    public HideTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

/*
 * Runnable that grows the finger's circle to double size over 0.2 seconds and then fades it out
 * over another 0.2 seconds.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ZoomTutorial implements Runnable {
    public final TutorialFinger finger;

    @Override
    public final void run() {
        this.finger.circleImage.addAction(Actions.sequence(Actions.scaleTo(2.0f, 2.0f, 0.2f), Actions.fadeOut(0.2f)));
    }

    public ZoomTutorial(TutorialFinger tutorialFinger) {
        this.finger = tutorialFinger;
    }
}

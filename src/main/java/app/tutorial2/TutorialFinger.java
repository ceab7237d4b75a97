/*
 * Animated finger for swipe tutorials: a finger image and a circle image from the tutorial atlas,
 * both hidden until setActive(true). Callers must set startRect and endRect first. setActive then
 * places the finger at the start rectangle's centre and loops a press, a drag to the end centre, a
 * release and a jump back. Meanwhile the ZoomTutorial, ResetTutorial, HideTutorial and
 * PulseTutorial runnables drive the circle's ring effect. setActive(false) stops both animations
 * and hides the images, and the pressed flag makes repeated calls with the same value do nothing.
 */
package app.tutorial2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.ui.util.ScaledRegionActor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class TutorialFinger extends Group {
    public Rectangle endRect;
    public Image circleImage;
    public Image fingerImage;
    public boolean pressed;
    public Rectangle startRect;

    public TutorialFinger() {
        // The finger region is scaled by GameConfig.dimmer, while the circle is kept at scale 1.
        float f = GameConfig.dimmer;

        TextureRegion regionFromAtlas = GameApp.getRegionFromAtlas("tutorial_atlas", "finger_click");
        ScaledRegionActor scaledRegionActor = new ScaledRegionActor(regionFromAtlas, f);
        this.fingerImage = new Image(scaledRegionActor, Scaling.stretch, 1);

        TextureRegion regionFromAtlas2 = GameApp.getRegionFromAtlas("tutorial_atlas", "finger_click_circle");
        ScaledRegionActor scaledRegionActor2 = new ScaledRegionActor(regionFromAtlas2, 1.0f);
        this.circleImage = new Image(scaledRegionActor2, Scaling.stretch, 1);

        // The circle is added first so the finger draws on top of it.
        addActor(this.circleImage);
        addActor(this.fingerImage);
        this.fingerImage.setVisible(false);
        this.circleImage.setVisible(false);
    }

    public void setActive(boolean z) {
        if (z && !this.pressed) {
            this.pressed = true;
            this.fingerImage.setVisible(true);
            this.circleImage.setVisible(true);
            Rectangle rect = this.startRect;
            // The finger's x is the centre minus fontSize, and its y is the centre plus
            // fontSizeSmall minus the finger's height. The end point uses the same offsets, so the
            // drag keeps the same alignment.
            float x = rect.x + (rect.width / 2.0f) - GameConfig.fontSize;
            float y = rect.y + (rect.height / 2.0f) + GameConfig.fontSizeSmall - this.fingerImage.getHeight();

            Rectangle endRect = this.endRect;
            float x2 = endRect.x + (endRect.width / 2.0f) - GameConfig.fontSize;
            float y2 = endRect.y + (endRect.height / 2.0f) + GameConfig.fontSizeSmall - this.fingerImage.getHeight();
            this.fingerImage.setX(x);
            this.fingerImage.setY(y);
            // Scaling pivots at (fontSize, fontSizeSmall) in the finger's own coordinates.
            this.fingerImage.setOrigin(GameConfig.fontSize, GameConfig.fontSizeSmall);
            Actor d2 = this.circleImage;
            // The circle is centred on the start rectangle, and origin align 1 makes it scale
            // around its own centre.
            float x3 = rect.x + (rect.width / 2.0f);
            float x4 = x3 - (d2.getWidth() / 2.0f);
            d2.setX(x4);
            d2.setY(rect.y + (rect.height / 2.0f) - (d2.getHeight() / 2.0f));
            d2.setOrigin(1);
            // Press at the start point, drag to the end point, release and jump back; repeat.
            this.fingerImage.addAction(Actions.sequence(
                    Actions.scaleTo(1.0f, 1.0f, 0.0f),
                    Actions.run(new ResetTutorial(this)),
                    Actions.run(new HideTutorial(this)),
                    Actions.delay(0.4f), Actions.forever(Actions.sequence(
                            Actions.scaleTo(0.85f, 0.85f, 0.2f),
                            Actions.sequence(Actions.delay(0.3f),
                                    Actions.run(new ZoomTutorial(this))),
                            Actions.moveTo(x2, y2, 0.7f),
                            Actions.delay(0.2f),
                            Actions.scaleTo(1.0f, 1.0f, 0.2f),
                            Actions.delay(0.2f),
                            Actions.sequence(
                                    Actions.moveTo(x, y, 0.1f), Actions.run(
                                            new PulseTutorial(this)),
                                    Actions.delay(0.2f))))));
        } else if (!z && this.pressed) {
            this.pressed = false;
            // Clearing the actions ends the forever loop; without this, a later setActive(true)
            // would run a second loop on top of the first.
            this.fingerImage.getActions().clear();
            this.circleImage.getActions().clear();
            Rectangle rect = this.startRect;
            Rectangle rect2 = this.endRect;
            this.startRect = rect;
            this.endRect = rect2;
            this.fingerImage.setVisible(false);
            this.circleImage.setVisible(false);
        }
    }
}

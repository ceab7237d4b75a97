/*
 * Fans out 18 copies of one ray image around the centre of a square of side 520/3. Each copy
 * pivots at its bottom-centre, is placed there, and is rotated by i times 20 degrees, so together
 * they fill a full circle.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.game.hud.TintedImage;
import com.badlogic.gdx.utils.Align;

public class SpinningRays extends SimpleActor {

    private final static int STAR_COUNT = 18;

    public SpinningRays(String name) {
        setSize(520 / 3f, 520 / 3f);
        for (int i = 0; i < STAR_COUNT; i++) {
            TintedImage image = new TintedImage("popups_atlas", name);
            image.setOrigin(Align.center | Align.bottom);
            // The point 520/6 is half the side length, so every ray's bottom-centre sits at the
            // middle of the actor.
            image.setPosition(520 / 6f, 520 / 6f, Align.center | Align.bottom);
            image.setRotation((float) i * 360f / STAR_COUNT);
            addActor(image);
        }
    }

}

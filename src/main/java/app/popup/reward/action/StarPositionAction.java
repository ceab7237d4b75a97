/*
 * Centers an image horizontally over a CeilingFlames layout rectangle, offset by index sixths of
 * its width. For example, with x 0 and width 300, index 0 lands at 150 and index 2 at 250.
 */
package app.popup.reward.action;

import app.game.hud.TintedImage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public final class StarPositionAction implements Runnable {
    public final TintedImage image;

    public final int index;

    public final CeilingFlames flames;

    public StarPositionAction
            (CeilingFlames flames, TintedImage image, int index) {
        this.flames = flames;
        this.image = image;
        this.index = index;
    }

    @Override
    public final void run() {
        CeilingFlames flame = this.flames;
        TintedImage image = this.image;
        int i = this.index;
        Rectangle rectangle = flame.layout;
        image.setX(1.0f * (rectangle.x + rectangle.width / 2.0f) + rectangle.width / 6.0f * i, Align.center);
    }
}

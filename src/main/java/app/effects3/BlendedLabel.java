/*
 * A Label built from a font and color whose draw binds the shader from
 * GameApp.instance.effectCache around the label's own drawing.
 */
package app.effects3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.game.core.GameApp;

public class BlendedLabel extends Label {
    public BlendedLabel(CharSequence text, BitmapFont font, Color color) {
        super(text, new Label.LabelStyle(font, color));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setShader(GameApp.instance.effectCache);
        super.draw(batch, parentAlpha);
        // Setting null afterwards returns the batch to its default shader, so later actors are not
        // drawn with this one.
        batch.setShader(null);
    }
}

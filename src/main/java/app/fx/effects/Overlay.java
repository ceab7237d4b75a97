/*
 * An effect group drawn without its own transform, with one static texture region shared by every
 * instance.
 */
package app.fx.effects;

import app.effects2.EffectGroup;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Overlay extends EffectGroup {

    public static TextureRegion sharedTexture;

    public Overlay() {
        setTransform(false);
    }
}

package app.fx.effects;

import app.effects2.EffectGroup;
import d.b.a.q.q.s;

public class Overlay extends EffectGroup {

    public static s sharedTexture;

    /**
     * Created with transform off; sharedTexture is static, so one value serves every instance.
     */
    public Overlay() {
        setTransform(false);
    }
}

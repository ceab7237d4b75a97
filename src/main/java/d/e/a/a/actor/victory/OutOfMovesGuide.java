/*
 * Non-touchable banner showing the localized out_of_moves text over an opaque nine-patch. It is
 * sized to its label with a centred origin, and its actions pause while a popup is open.
 */
package d.e.a.a.actor.victory;

import app.game.core.App;
import app.game.core.AtlasLoader;
import d.e.a.a.actor.GuardedActor;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class OutOfMovesGuide extends GuardedActor {

    /**
     * Scale it is shown at, larger than the no-more-matches guide's 0.9.
     */
    public float baseScale = 1f;

    public OutOfMovesGuide() {
        setTouchable(Touchable.disabled);
        Actor label = App.createLocalizedPlainLabel("out_of_moves");
        TextureAtlas atlas = App.getAtlasByName("density_in_game_ui_atlas");
        // Inset sizes come from localized strings parsed as integers; a non-numeric value throws
        // NumberFormatException.
        NinePatch drawable = new NinePatch(atlas.findRegion("boost_guide_bg"),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_left")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_right")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_top")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_bottom"))
        );
        // The background is 44 wider than the label and starts at x -22, overhanging 22 per side;
        // it is 24 shorter and starts 7 above the group's base.
        MinSizeActor bgActor = new MinSizeActor(drawable, 44f + label.getWidth(), label.getHeight() + -24f);
        bgActor.setColor(1f, 1f, 1f, 1f);
        bgActor.setPosition(-22f, 7f);
        label.setY(30f);
        addActor(bgActor);
        addActor(label);
        setSize(label.getWidth(), label.getHeight());
        setOrigin(Align.center);
    }
}

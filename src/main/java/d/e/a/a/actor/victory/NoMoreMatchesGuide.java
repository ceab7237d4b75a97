/*
 * Non-touchable banner showing the localized no_more_matches text over a translucent nine-patch.
 * RewardPresenter slides it in and scales it up from baseScale, and its actions pause while a
 * popup is open.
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

public class NoMoreMatchesGuide extends GuardedActor {

    /**
     * Starting scale; RewardPresenter.show grows the guide to twice this before removing it.
     */
    public float baseScale = 0.9f;

    public NoMoreMatchesGuide() {
        setTouchable(Touchable.disabled);
        Actor label = App.createLocalizedPlainLabel("no_more_matches");
        TextureAtlas atlas = App.getAtlasByName("density_in_game_ui_atlas");
        // Inset sizes come from localized strings parsed as integers; a non-numeric value throws
        // NumberFormatException.
        NinePatch drawable = new NinePatch(atlas.findRegion("boost_guide_bg"),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_left")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_right")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_top")),
                Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_bottom"))
        );
        // The background is 100 wider than the label and starts at x -50, so it overhangs the
        // label by 50 on each side.
        MinSizeActor bgActor = new MinSizeActor(drawable, 100f + label.getWidth(), label.getHeight() + 0f);
        bgActor.setColor(1f, 1f, 1f, 0.8f);
        bgActor.setPosition(-50f, -5f);
        label.setY(30f);
        addActor(bgActor);
        addActor(label);
        // Size follows the label alone, so centring and scaling pivot on the label.
        setSize(label.getWidth(), label.getHeight());
        setOrigin(Align.center);
    }
}

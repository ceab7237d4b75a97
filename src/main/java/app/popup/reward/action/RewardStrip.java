/*
 * Sizes the background strip behind the reward icons to match how many there are, using the same
 * GameStats total as RewardRow.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.core.AtlasLoader;
import app.state.GameStats;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RewardStrip extends SimpleActor
{

    public TextureRegionDrawable region;
    public Image iconImage;
    public Group container;
    public float scale;

    public RewardStrip() {
        AtlasRegion elemsCount = App.getAtlasByName("popups_atlas").findRegion("elems_cont");
        // The image is sized in atlas pixels (divided by scale) and the container is scaled back
        // by scale, so the strip ends up width by 76 in stage units whatever the atlas scale.
        scale = 1 / AtlasLoader.getScale();
        region = new TextureRegionDrawable(elemsCount);
        iconImage = new Image(region);
        container = new Group();
        container.addActor(iconImage);
        reset();
    }

    @Override
    public void reset() {
        int count = GameStats.penaltiesById.size() + (GameStats.resultsById.size() + (GameStats.stepsById.size() + GameStats.hintsById.size()));

        if(count > 0)
        {
            // The same span as the icon row plus 24 of padding; for example, 3 icons give 212 + 24
            // = 236.
            float width = (count * 77.0f - 19.0f + 24.0f);

            iconImage.setSize(width / scale, 76 / scale);
            container.setScale(scale);
            addActor(container);
            setSize(width, 76);
        } else {
            // With nothing to show, the strip is detached, and the actor's own size is left as it
            // was.
            container.remove();
        }
    }
}

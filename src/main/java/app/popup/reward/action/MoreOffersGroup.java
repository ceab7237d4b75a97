/*
 * Builds a "more offers" banner: a background image, a plus button, a centred title and a second
 * label centred over the button, all sized to the background. Both labels use the "offers_group"
 * cache key. draw renders that cached group after the children, with the shared-matrix flag on for
 * that call only.
 */
package app.popup.reward.action;

import app.game.core.App;
import app.game.core.Layout;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.TintedImage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.effects3.CachedLabel;

public class MoreOffersGroup extends SimpleActor {

    public MoreOffersGroup() {
        final Actor label = new TintedImage(App.getRegionFromAtlas("shop_atlas", "more_offers"));
        final Actor btn = new TintedImage(App.getRegionFromAtlas("shop_atlas", "plus_btn"));
        final CachedLabel title = App.createLocalizedLabel("shop_more_offers", Layout.colorSecondary, "offers_group");
        final Actor title2 = App.createLocalizedLabel("shop_more_offers_plus", Layout.colorLight, "offers_group");

        title.setAlignment(1);

        setSize(label.getWidth(), label.getHeight());

        // Align value 1 is center, so these fixed x values place centres; title2 reuses the
        // button's centre x.
        btn.setPosition(210, label.getHeight() / 2f, 1);
        title.setPosition(96, label.getHeight() / 2f + 2, 1);
        title2.setPosition(btn.getX(1), label.getHeight() / 2f + 2, 1);

        addActor(label);
        addActor(btn);
        addActor(title);
        addActor(title2);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);

        CachedLabel.useSharedMatrix = true;
        CachedLabel.drawCached(batch, alpha, "offers_group");
        // The flag is cleared right away so that CachedLabel draws elsewhere are not affected.
        CachedLabel.useSharedMatrix = false;
    }

}

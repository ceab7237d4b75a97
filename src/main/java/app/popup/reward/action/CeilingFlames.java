/*
 * Draws an additive fire effect along the top of a layout rectangle: one large static glow and two
 * animated flames. Each flame waits, runs a StarPositionAction, then drifts sideways while fading
 * in and out, with its direction set by dir. draw switches the batch to additive blending for the
 * children and then restores normal alpha blending.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.hud.TintedImage;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CeilingFlames extends SimpleActor
{
    public Rectangle layout;
    public TextureRegion flameRegion;
    public CeilingFlames(Rectangle layout) {
        this.layout = layout;

        Texture blueFlame = App.getTexture("ceiling_flame1");
        // Linear filtering keeps both textures smooth at the large scales used below (7 for the
        // glow, 8 for the flames).
        blueFlame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Texture redFlame = App.getTexture("ceiling_flame2");
        redFlame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        flameRegion = new TextureRegion(redFlame);
        TintedImage glow = new TintedImage(new TextureRegion(blueFlame));
        glow.setScale(7.0f);
        // With the origin at the top center, scaling grows the glow downward and sideways from a
        // point 60 above the layout's top edge.
        glow.setOrigin(glow.getWidth() / 2, glow.getHeight());
        glow.setPosition(layout.x + layout.width / 2 - glow.getWidth() / 2, layout.y + layout.height + 60 - glow.getHeight());
        addActor(glow);

        addActor(createFlame(1));
        addActor(createFlame(-1));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (hasChildren()) {
            // The GL_ONE destination factor adds light instead of covering what lies behind;
            // normal blending is restored afterwards so later actors draw as usual. With no
            // children the blend state is not touched.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            super.draw(batch, parentAlpha);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public final TintedImage createFlame(int dir) {
        TintedImage flame = new TintedImage(flameRegion);
        flame.setOrigin(flame.getWidth() / 2, flame.getHeight());
        flame.setScale(8);
        flame.setColor(1, 1, 1, 0);
        flame.setY(layout.y + layout.height - flame.getHeight() + 60);
        // The flame center lands at a random x between 1/8 and 7/8 of the layout width: it starts
        // at width/8 and adds a random value up to 6/8 of the width.
        flame.setX(layout.x + layout.width / 8 - flame.getWidth() / 2 + MathUtils.random(6 * layout.width / 8));
        RunnableAction anim = run(new StarPositionAction(this, flame, dir));
        // Timeline: 0.3 s delay, the StarPositionAction, then over 3 s a move to x = -width/3 *
        // dir, y = 0, while alpha rises to 1 over 1 s, holds for 1.5 s and falls to 0 over 1.5 s.
        flame.addAction(sequence(delay(0.3f), anim, parallel(moveTo(-layout.width / 3 * 1 * dir, 0, 3, Interpolation.smooth), sequence(alpha(1, 1, Interpolation.smooth), delay(1.5f), alpha(0, 1.5f, Interpolation.smooth)))));
        return flame;
    }
}

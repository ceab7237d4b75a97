/*
 * A pooled, clipped 480 by 800 group at the origin that holds one scaled image group. reset
 * detaches the panel from its parent and restores the content's opaque white colour and centred
 * origin, so the panel can be reused.
 */
package app.ui.actors;

import app.board.view.Textures;
import app.effects3.ClippedGroup;
import app.game.hud.ScaledImageGroup;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

public class ResultPanel extends ClippedGroup implements Pool.Poolable {
    public Group content;

    public ResultPanel() {
        setTransform(false);
        setPosition(0.0f, 0.0f);
        setSize(480, 800);

        Group content = new ScaledImageGroup(Textures.pulseSprite, 0.9f);
        this.content = content;
        content.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Alignment 1 is the centre, so any scaling of the content happens about its middle.
        content.setOrigin(1);
        addActor(content);
    }

    @Override
    public void reset() {
        remove();
        content.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        content.setOrigin(1);
    }
}

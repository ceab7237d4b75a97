/*
 * One goal entry: an icon from the in-game atlas, built as a ScaledImage or an ImageActorGroup,
 * with its amount shown as a label underneath. Only the label is a child; the icon stays in
 * content for GoalList to draw. The slot is sized to the label's right edge by the icon's height.
 */
package app.tutorial2;

import d.e.a.a.actor.SimpleActor;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.ImageActorGroup;
import app.game.hud.ScaledImage;
import app.game.state.GameSession;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GoalSlot extends SimpleActor {
    // Not added as a child; GoalList draws it at this slot's position.
    public SimpleActor content;

    public GoalSlot(String regionName, int amount, int id, boolean isScaled, final float scale) {
        if (isScaled) {
            this.content = new ScaledImage(GameSession.inGameAtlas, regionName, id);
        } else {
            this.content = new ImageActorGroup(GameSession.inGameAtlas, regionName, id);
        }
        this.content.setOrigin(1);
        this.content.setScale(scale);
        Actor countLabel = GameApp.createFontLabel("" + amount, GameApp.localize("goal_item"), GameConfig.colorPrimary);
        // Centres the label horizontally under the icon at y 0; the next step lifts the icon 5
        // units above the label's top.
        countLabel.setPosition(this.content.getX(1) - countLabel.getX(1) + 0.0f, 0.0f);
        this.content.setY(countLabel.getHeight() + 5.0f);
        addActor(countLabel);
        setSize(countLabel.getRight(), this.content.getHeight());
    }

    @Override
    public void dispose() {
        remove();
    }
}

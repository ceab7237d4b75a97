/*
 * Goal panel: a background image with a centred, localized title near its top, plus a GoalList
 * stored under "MULTI_GOAL_COMP" in the group's children map. reset runs the group's reset and
 * then places the list around x 200 and the background's vertical centre.
 */
package app.tutorial2;

import d.e.a.a.actor.ActorGroup;
import d.e.a.a.actor.SimpleActor;
import app.board.GoalKind;
import app.effects3.BlendedLabel;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.world.level.LevelState;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GoalPanel extends ActorGroup {
    public SimpleActor background;
    public SimpleActor goalList;

    public GoalPanel() {
        setTransform(false);
        this.background = new RegionImage("density_in_game_ui_atlas", "goal");
        Actor titleLabel = new BlendedLabel(GameApp.getBundleString("goal_panel_title"), GameApp.getFont(GameApp.localize("goal_panel_title")), Color.WHITE);
        // Centres the title horizontally on the background and puts its top 10 units below the
        // background's top.
        titleLabel.setPosition(this.background.getX(1) - titleLabel.getX(1), this.background.getHeight() - titleLabel.getHeight() - 10.0f);
        addActor(this.background);
        addActor(titleLabel);
        setSize(this.background.getWidth(), this.background.getHeight());
        GoalList list = new GoalList();
        this.goalList = list;
        this.children.put("MULTI_GOAL_COMP", list);
        addActor(this.goalList);
    }

    @Override
    public void reset() {
        super.reset();
        if (LevelState.instance.levelData.getGoalKind() == GoalKind.Score) {
            // Score goal: the list is centred on x 200 and sits 20 below the background's middle.
            // Item goals sit 7 further left and 50 below the middle.
            this.goalList.setPosition((200.0f - (this.goalList.getWidth() / 2.0f)), this.background.getY(1) - (this.goalList.getHeight() / 2.0f) + (-20.0f));
        } else {
            this.goalList.setPosition((200.0f - (this.goalList.getWidth() / 2.0f)) - 7.0f, this.background.getY(1) - (this.goalList.getHeight() / 2.0f) + (-50.0f));
        }
    }
}

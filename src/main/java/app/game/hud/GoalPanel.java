/*
 * HUD row that shows the level's goals. reset disposes and forgets every old counter, then either
 * shows the step count label for a Score goal or builds one GoalItemCounter per entry of four
 * LevelState views. Each counter gets an updateCallback that sets its count from a GameStats map.
 * Counters sit 50 units apart from a start offset set by a width computed from four other
 * GameStats maps. draw paints every queued counter's icon, in queue order, before the children.
 */
package app.game.hud;

import d.e.a.a.actor.SimpleActor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import app.board.GoalKind;
import app.board2.GameHelper;
import app.state.GameStats;
import app.world.level.LevelState;
import game.effects.actions.BoardEffects;

import java.util.HashMap;
import java.util.Map;

public class GoalPanel extends SimpleActor {
    /**
     * Gem goal counters keyed by piece type from pieceCountsView, refreshed by SetMultiplierTask.
     */
    public Map<Integer, GoalItemCounter> gemActors = new HashMap<>();
    /**
     * Counters keyed by id from scoreValuesView, refreshed by SetBonusTask.
     */
    public Map<Integer, GoalItemCounter> boosterActors = new HashMap<>();
    /**
     * Counters keyed by id from blockerCountsView, refreshed by SetPointsTask.
     */
    public Map<Integer, GoalItemCounter> cellActors = new HashMap<>();
    /**
     * Counters keyed by id from colorCountsView, refreshed by SetStarTask.
     */
    public Map<Integer, GoalItemCounter> propActors = new HashMap<>();
    /**
     * All counters in creation order, an ordered array starting at capacity 4; draw walks it to
     * paint their icons.
     */
    public Array<GoalItemCounter> actorQueue = new Array<>(true, 4);

    /**
     * Shown by itself, instead of counters, when the level's goal kind is Score.
     */
    public CountLabel goalScoreLabel;

    public GoalPanel() {
        setTransform(false);
        goalScoreLabel = new CountLabel();
        goalScoreLabel.setY(1.0f);

        // reset runs here, so LevelState.instance must already hold level data when the panel is
        // built.
        reset();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < actorQueue.size; i++) {
            GoalItemCounter counter = actorQueue.get(i);

            Image drawable = counter.icon;
            float moveX = counter.getX() + getX();
            float moveY = counter.getY() + getY();
            // The icon is moved by the counter's and panel's positions, drawn, then moved back, so
            // its own position stays unchanged between frames.
            drawable.moveBy(moveX, moveY);
            drawable.draw(batch, parentAlpha);
            drawable.moveBy(-moveX, -moveY);
        }
        drawChildren(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        // Unlike reset, dispose leaves the score label and children attached; it only disposes
        // counters and empties the maps and queue.
        for (GoalItemCounter counter : gemActors.values()) counter.dispose();
        for (GoalItemCounter counter : boosterActors.values()) counter.dispose();
        for (GoalItemCounter counter : propActors.values()) counter.dispose();
        for (GoalItemCounter counter : cellActors.values()) counter.dispose();
        gemActors.clear();
        boosterActors.clear();
        propActors.clear();
        cellActors.clear();
        actorQueue.clear();
    }

    @Override
    public void reset() {
        // The score label is detached here and re-added only for a Score goal.
        removeActor(goalScoreLabel);

        for (GoalItemCounter counter : gemActors.values()) counter.dispose();
        for (GoalItemCounter counter : boosterActors.values()) counter.dispose();
        for (GoalItemCounter counter : propActors.values()) counter.dispose();
        for (GoalItemCounter counter : cellActors.values()) counter.dispose();

        gemActors.clear();
        boosterActors.clear();
        propActors.clear();
        cellActors.clear();
        actorQueue.clear();

        // After their disposal, the old counters are taken off as children here.
        clear();

        // Gems come first, then score values, color counts and blockers, all sharing one running x
        // offset.
        if (LevelState.instance.levelData.getGoalKind() == GoalKind.Score) {
            goalScoreLabel.reset();
            addActor(goalScoreLabel);
        } else {
            GoalItemCounter itemCounter;

            int i = 0;
            int totalActors = 0;
            // maxGoals sums the sizes of four GameStats maps, not the LevelState views walked
            // below; it gates the later groups and sets the row width.
            int maxGoals = GameStats.hintsById.size() + GameStats.stepsById.size()
                    + GameStats.resultsById.size() + GameStats.penaltiesById.size();

            // Counters are laid out 50 units apart, centred on the panel
            float panelWidth = 50.0f * maxGoals - 5.0f;

            // moveX holds this counter's offset and moveY the 50 step; totalActors is the next
            // free offset.
            int moveX;
            int moveY;

            for (Integer key : LevelState.instance.pieceCountsView.keySet()) {
                // The icon name is the same for every gem; the gem type goes in as the second
                // argument.
                String iconId_x10 = "gem_x" + 10;
                int gemType = key;
                moveX = totalActors;
                moveY = 50;
                totalActors = moveX + moveY;
                int targetCount = (int) LevelState.instance.pieceCountsView.get(gemType);
                itemCounter = new GoalItemCounter(iconId_x10, gemType, targetCount);
                itemCounter.updateCallback = new SetMultiplierTask(itemCounter, gemType);
                actorQueue.add(itemCounter);
                gemActors.put(gemType, itemCounter);
                // With 3 goals panelWidth is 145, so counters at offsets 0, 50 and 100 get x =
                // −72.5, −22.5 and 27.5.
                float itemX = (float) moveX - panelWidth / 2.0f;
                itemCounter.setX(itemX);
                itemCounter.setY(0.0f);
                addActor(itemCounter);

                // i counts the counters built so far.
                i++;
            }

            // Each later group is built only if i is still below maxGoals, checked once before the
            // group rather than per entry; with maxGoals 2 and two gem goals, no other group is
            // built.
            if (i < maxGoals) {
                for (Integer key : LevelState.instance.scoreValuesView.keySet()) {
                    int targetId = key;
                    String iconName;
                    // Ids with no case get a null icon name.
                    switch (targetId) {
                        case 4:
                            iconName = "hyper_x10";
                            break;
                        case 10:
                            iconName = "affected_x10";
                            break;
                        case 14:
                            iconName = "object1_x10";
                            break;
                        case 15:
                            iconName = "object2_x10";
                            break;
                        case 16:
                            iconName = "shield_x10";
                            break;
                        case 17:
                            iconName = "affected_all_colors_x10";
                            break;
                        case 19:
                            iconName = "affected_x2_v2_x10";
                            break;
                        case 20:
                            iconName = "shell_open_x10";
                            break;
                        case 21:
                            iconName = "coral_collect_x10";
                            break;
                        default:
                            iconName = null;
                            break;
                    }
                    // Target count for this id, read from the same view whose keys are being
                    // walked.
                    int index = LevelState.instance.scoreValuesView.get(targetId);

                    // Every counter in this group gets -1 as its second argument, where gem
                    // counters get their gem type.
                    itemCounter = new GoalItemCounter(iconName, -1, index);
                    itemCounter.updateCallback = new SetBonusTask(itemCounter, targetId);
                    actorQueue.add(itemCounter);
                    boosterActors.put(targetId, itemCounter);

                    itemCounter.setY(0.0f);
                    int moveX2 = totalActors;
                    moveY = 50;
                    totalActors = moveX2 + moveY;
                    float itemX = (float) moveX2 - panelWidth / 2.0f;
                    itemCounter.setX(itemX);
                    addActor(itemCounter);
                    i++;
                }
            }

            if (i < maxGoals) {
                for (Integer key : LevelState.instance.colorCountsView.keySet()) {
                    int targetId = key;
                    String iconName;
                    // Ids 8 to 14 share the colored box icon; ids with no case get null.
                    switch (targetId) {
                        case 24:
                            iconName = "barrel_collect_x10";
                            break;
                        case 1:
                            iconName = "prop_chain_x10";
                            break;
                        case 2:
                            iconName = "prop_ice_x10";
                            break;
                        case 3:
                            iconName = "prop_box_x10";
                            break;
                        case 4:
                            iconName = "prop_box2_x10";
                            break;
                        case 5:
                            iconName = "prop_box3_x10";
                            break;
                        case 6:
                            iconName = "prop_chest_x10";
                            break;
                        case 7:
                            iconName = "prop_metal_bars_x10";
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            iconName = "prop_colored_box_x10";
                            break;
                        case 15:
                            iconName = "collect_colored_box_x10";
                            break;
                        case 16:
                            iconName = "goal_collected_x10";
                            break;
                        case 17:
                            iconName = "colorful_book_x10";
                            break;
                        default:
                            iconName = null;
                            break;
                    }
                    int targetCount = (int) LevelState.instance.colorCountsView.get(targetId);
                    // The second argument is the BoardEffects subtype when the id has one, else
                    // -1.
                    itemCounter = new GoalItemCounter(
                            iconName,
                            !BoardEffects.isSubtype(targetId) ? -1 : BoardEffects.toSubtype(targetId),
                            targetCount
                    );
                    itemCounter.updateCallback = new SetStarTask(itemCounter, targetId);
                    actorQueue.add(itemCounter);
                    propActors.put(targetId, itemCounter);
                    itemCounter.setY(0.0f);
                    int moveX2 = totalActors;
                    int moveY2 = 50;
                    totalActors = moveX2 + moveY2;
                    float itemX = (float) moveX2 - panelWidth / 2.0f;
                    itemCounter.setX(itemX);
                    addActor(itemCounter);

                    i++;
                }
            }

            if (i < maxGoals) {
                for (Integer key : LevelState.instance.blockerCountsView.keySet()) {
                    int targetId = key;
                    // Ids 1, 2 and 3 use the cell icon, 16 the under-object icon, and any other id
                    // null.
                    String iconName = targetId != 1 && targetId != 2 && targetId != 3
                            ? targetId != 16 ? null : "under_object_collect_x10" : "cell_x10";
                    int effectType = GameHelper.getModeIndex(targetId);
                    int targetCount = (int) LevelState.instance.blockerCountsView.get(targetId);
                    itemCounter = new GoalItemCounter(iconName, effectType, targetCount);
                    itemCounter.updateCallback = new SetPointsTask(itemCounter, targetId);
                    actorQueue.add(itemCounter);
                    cellActors.put(targetId, itemCounter);
                    itemCounter.setY(0.0f);
                    int moveX2 = totalActors;
                    int moveY2 = 50;
                    totalActors = moveX2 + moveY2;
                    float itemX = (float) moveX2 - panelWidth / 2.0f;
                    itemCounter.setX(itemX);
                    addActor(itemCounter);
                }
            }
        }
    }
}

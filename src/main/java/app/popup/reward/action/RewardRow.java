/*
 * Lays out the reward line shown after a level: either a score label or a centered row of
 * collected goal icons. reset rebuilds the row from LevelState's collected-count maps in a fixed
 * order (pieces, enhancers, colors, blockers) and stores each icon in a map keyed by id, so
 * dispose and the next reset can release them. The expected row length comes from the four
 * GameStats maps, the same sum RewardStrip uses for its background width.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.board.GoalKind;
import app.board2.GameHelper;
import app.game.core.AtlasLoader;
import app.state.GameStats;
import app.world.level.LevelState;
import game.effects.actions.BoardEffects;

import java.util.HashMap;
import java.util.Map;

public class RewardRow extends SimpleActor
{
    /**
     * Icons keyed by the id they were built for; all four maps are emptied by dispose and by
     * reset.
     */
    public Map<Integer, RewardItem2> gemItems = new HashMap<>();
    public Map<Integer, RewardItem2> chipItems = new HashMap<>();
    public Map<Integer, RewardItem2> crystalItems = new HashMap<>();
    public Map<Integer, RewardItem2> medalItems = new HashMap<>();
    public VictoryScore scoreItem;

    public RewardRow() {
        scoreItem = new VictoryScore();
        scoreItem.setY(1);

        // reset builds the initial content, so the row is filled as soon as it is constructed.
        reset();
    }

    @Override
    public void dispose() {
        for (RewardItem2 item : gemItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : chipItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : medalItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : crystalItems.values()) {
            item.dispose();
        }

        gemItems.clear();
        chipItems.clear();
        medalItems.clear();
        crystalItems.clear();
    }

    @Override
    public void reset() {
        // The score item is detached on every reset and re-added only for score goals.
        removeActor(scoreItem);
        for (RewardItem2 item : gemItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : chipItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : medalItems.values()) {
            item.dispose();
        }
        for (RewardItem2 item : crystalItems.values()) {
            item.dispose();
        }

        gemItems.clear();
        chipItems.clear();
        medalItems.clear();
        crystalItems.clear();

        if (LevelState.instance.levelData.getGoalKind() == GoalKind.Score) {
            scoreItem.reset();
            addActor(scoreItem);
        } else {
            // count is the total from the GameStats maps, not from the LevelState maps iterated
            // below; it sets the row width and decides whether later groups are added.
            int count = GameStats.penaltiesById.size() + (GameStats.resultsById.size() + (GameStats.stepsById.size() + GameStats.hintsById.size()));
            int used = 0;
            int x = 0;
            // Icons are 77 apart and startX is the row span, so offsetting each x by half of it
            // centers the row on 0. Example: count 3 gives startX 212, placing icons at -106, -29
            // and 48.
            float startX = count * 77.0f - 19.0f;
            for (int id : LevelState.instance.locallyCollectedPieceCounts.keySet()) {
                RewardItem2 item = new RewardItem2(AtlasLoader.getSuffixedName("gem"), id, 1.09f);
                gemItems.put(id, item);

                item.setX(x - startX / 2);
                addActor(item);
                x += 77;
                used++;
            }

            // A later group is added only while fewer than count icons exist; a group, once begun,
            // is added in full.
            if (used < count) {
                for (int id : LevelState.instance.locallyCollectedEnhancerCounts.keySet()) {
                    RewardItem2 item = new RewardItem2(AtlasLoader.getSuffixedName(GameHelper.getEffectName(id)), -1, 1.09f);
                    chipItems.put(id, item);

                    item.setX(x - startX / 2);
                    addActor(item);
                    x += 77;
                    used++;
                }
            }

            if (used < count) {
                for (int id : LevelState.instance.locallyCollectedColorCounts.keySet()) {
                    // Color ids that are subtypes use their subtype as the sprite index; others
                    // use the sprite without an index.
                    RewardItem2 item = new RewardItem2(AtlasLoader.getSuffixedName(GameHelper.getPropName(id)), BoardEffects.isSubtype(id) ? BoardEffects.toSubtype(id) : -1, 1f);
                    medalItems.put(id, item);

                    item.setX(x - startX / 2);
                    addActor(item);
                    x += 77;
                    used++;
                }
            }

            if (used < count) {
                for (int id : LevelState.instance.locallyCollectedBlockerCounts.keySet()) {
                    RewardItem2 item = new RewardItem2(AtlasLoader.getSuffixedName(GameHelper.getCellType(id)), GameHelper.getModeIndex(id), 1f);
                    crystalItems.put(id, item);

                    item.setX(x - startX / 2.0f);
                    addActor(item);
                    x += 77;
                }
            }
        }
    }
}

/*
 * Builds and draws the row of level goals shown in the goal panel. reset reads the current level
 * from LevelState: a score goal gets a single GoalScoreLabel, and any other goal gets one GoalSlot
 * per entry of the piece, score-value, color and blocker count maps, laid out left to right 63
 * units apart. A slot's icon is not a child of the slot, so draw paints each icon at its slot's
 * position before drawing the real children. Slots and the list's size are filled in only by
 * reset.
 */
package app.tutorial2;

import d.e.a.a.actor.SimpleActor;
import app.board.GoalKind;
import app.board2.GameHelper;
import app.state.GameStats;
import app.world.level.LevelState;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.effects.actions.BoardEffects;
import java.util.ArrayList;
import java.util.Iterator;

public class GoalList extends SimpleActor {
    public GoalScoreLabel scoreView;
    /**
     * Slots in the order they were built, which is also their left-to-right order; emptied and
     * rebuilt on every reset.
     */
    public ArrayList<GoalSlot> slots = new ArrayList<>(4);

    public GoalList() {
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        // Slot contents are not children, so draw each one offset to its slot.
        for (int i = 0; i < this.slots.size(); i++) {
            GoalSlot slot = this.slots.get(i);
            if (slot != null) {
                SimpleActor actor = slot.content;
                // The icon keeps its own local position inside the slot. Shifting it by the list's
                // and the slot's positions, drawing, then shifting back places it where a child of
                // the slot would appear, and leaves no offset on it afterwards.
                float slotX = getX() + slot.getX();
                float slotY = getY() + slot.getY();
                actor.moveBy(slotX, slotY);
                actor.draw(batch, alpha);
                actor.moveBy(-slotX, -slotY);
            }
        }
        // Children come after the icons, so the count labels and the score label draw on top of
        // them.
        drawChildren(batch, alpha);
    }

    @Override
    public void reset() {
        GoalScoreLabel goalScoreLabel = this.scoreView;
        if (goalScoreLabel != null) {
            // Old contents are removed first so that a repeated reset does not stack duplicate
            // actors.
            removeActor(goalScoreLabel);
        }
        int index = 0;
        while (index < this.slots.size()) {
            GoalSlot slot = this.slots.get(index);
            if (slot != null) {
                slot.remove();
            }
            index++;
        }
        this.slots.clear();
        // Score goal: only the score label is shown, reusing the existing one, and the list takes
        // its size; no slots are built.
        if (LevelState.instance.levelData.getGoalKind() == GoalKind.Score) {
            GoalScoreLabel score = this.scoreView;
            if (score == null) {
                this.scoreView = new GoalScoreLabel();
            } else {
                score.reset();
            }
            addActor(this.scoreView);
            setSize(this.scoreView.getWidth(), this.scoreView.getHeight());
            return;
        }
        // penaltyCount is the total size of the four GameStats maps, e.g. 1 + 2 + 0 + 1 = 4. Each
        // later group of slots is added only if fewer slots than that total were built before it.
        int hintCount = GameStats.hintsById.size();
        int stepCount = hintCount + GameStats.stepsById.size();
        int resultCount = stepCount + GameStats.resultsById.size();
        int penaltyCount = resultCount + GameStats.penaltiesById.size();
        int offsetX = 0;
        int count = 0;
        Iterator<Integer> it = LevelState.instance.pieceCountsView.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next();
            // Piece goals use the "gem" region with the map key as the image id, at full scale.
            GoalSlot slot2 = new GoalSlot("gem", LevelState.instance.pieceCountsView.get(key), key, true, 1.0f);
            this.slots.add(slot2);
            slot2.setX(offsetX);
            addActor(slot2);
            setHeight(Math.max(getHeight(), slot2.getHeight()));
            // Each slot moves the next x along by 63, so the third slot starts at 126.
            offsetX += 63;
            count++;
        }
        int offsetX3 = offsetX;
        if (count < penaltyCount) {
            Iterator<Integer> it2 = LevelState.instance.scoreValuesView.keySet().iterator();
            while (it2.hasNext()) {
                int key2 = it2.next();
                String regionName = GameHelper.getEffectName(key2);
                // Score-value goals take their region from the effect name for the key and pass -1
                // as the image id.
                GoalSlot slot3 = new GoalSlot(regionName, LevelState.instance.scoreValuesView.get(key2), -1, true, 1.0f);
                this.slots.add(slot3);
                slot3.setX(offsetX3);
                addActor(slot3);
                setHeight(Math.max(getHeight(), slot3.getHeight()));
                offsetX3 += 63;
                count++;
            }
        }
        if (count < penaltyCount) {
            Iterator<Integer> it3 = LevelState.instance.colorCountsView.keySet().iterator();
            while (it3.hasNext()) {
                int key3 = it3.next().intValue();
                String regionName2 = GameHelper.getPropName(key3);
                int difficulty = LevelState.instance.colorCountsView.get(key3).intValue();
                // Keys that BoardEffects treats as subtypes pass their converted subtype as the
                // image id, and all other keys pass -1. Color goals are drawn at 0.8 scale.
                boolean isSub = BoardEffects.isSubtype(key3);
                int subtype;
                if (isSub) {
                    subtype = BoardEffects.toSubtype(key3);
                } else {
                    subtype = -1;
                }
                GoalSlot slot4 = new GoalSlot(regionName2, difficulty, subtype, true, 0.8f);
                this.slots.add(slot4);
                slot4.setX(offsetX3);
                addActor(slot4);
                setHeight(Math.max(getHeight(), slot4.getHeight()));
                offsetX3 += 63;
                count++;
            }
        }
        if (count < penaltyCount) {
            Iterator<Integer> it4 = LevelState.instance.blockerCountsView.keySet().iterator();
            while (it4.hasNext()) {
                int key4 = it4.next().intValue();
                String regionName3 = GameHelper.getCellType(key4);
                int id = GameHelper.getModeIndex(key4);
                // Blocker goals take their region from the cell type and their image id from the
                // mode index, at 0.8 scale.
                GoalSlot slot5 = new GoalSlot(regionName3, LevelState.instance.blockerCountsView.get(key4).intValue(), id, true, 0.8f);
                this.slots.add(slot5);
                slot5.setX(offsetX3);
                addActor(slot5);
                setHeight(Math.max(getHeight(), slot5.getHeight()));
                offsetX3 += 63;
            }
        }
        // offsetX3 ends 63 past the last slot's x, so the width is 63·n − 15; three slots at 0, 63
        // and 126 give 189 − 15 = 174.
        setWidth(offsetX3 - 15.0f);
    }
}

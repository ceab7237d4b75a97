/*
 * Flies the actor along a quadratic Bezier curve from its current position to the icon of a goal
 * counter in the HUD's upper panel. On the way it shrinks the actor toward a scale based on
 * unitSize and tilts it along its direction of travel. begin captures the start scale and
 * position, turns the icon's HUD position into board coordinates and sets up the curve; update
 * then samples the curve on every frame. The target must be a GoalItemCounter set before the
 * action starts. distanceTo lets callers choose a duration from the straight-line distance to the
 * goals panel.
 */
package app.ui.actors;

import app.effects.GameBoard;
import app.game.core.GameConfig;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.game.hud.TopPanel;
import app.game.level.GameScreen;
import app.ui.util.BezierCurve;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class TweenAction extends TemporalAction {

    public float targetScale;
    public float startScale;
    public float lastAngle;
    public float rotation;

    public Vector2 prevPos;
    public Vector2 currPos;
    public Vector2 startPos;
    public Vector2 endPos;

    public BezierCurve.Quadratic path;

    
    /**
     * Adds the upper panel's and goals panel's positions, then subtracts the actor's position; for
     * example, a difference of 300 by 400 gives 500.
     */
    public static float distanceTo(Actor actor) {
        TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
        GoalPanel targets = (GoalPanel) upperPanel.children.get("TARGETS");
        float topX   = upperPanel.getX() + targets.getX();
        float topY   = upperPanel.getY() + targets.getY();
        float dx = topX - actor.getX();
        float dy = topY - actor.getY();
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public TweenAction() {
        prevPos = new Vector2();
        currPos = new Vector2();
        startPos = new Vector2();
        endPos = new Vector2();
        Vector2 origin = new Vector2();
        Vector2 control = new Vector2();
        Vector2 dest = new Vector2();
        path = new BezierCurve.Quadratic(origin, control, dest);
    }

    @Override
    public void begin() {
        // MathUtils.random(30) returns 0 to 30 inclusive, so the offset ranges from -15 to 15.
        int randomOffset = MathUtils.random(30) - 15;

        startScale = actor.getScaleX();

        // targetScale is 40 divided by unitSize, for example 0.5 when unitSize is 80.
        float endScale = 40f / GameConfig.unitSize;
        targetScale = endScale;
        startPos.x = actor.getX();
        startPos.y = actor.getY();

        TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
        GoalPanel targets = (GoalPanel) upperPanel.children.get("TARGETS");
        GoalItemCounter itemCounter = (GoalItemCounter) target;
        Actor targetIcon = itemCounter.icon;

        // The end point is the icon's centre, summed through the upper panel, goals panel and
        // counter positions, minus half the actor's size so that the actor's centre lands on it.
        // Subtracting the board's position then makes it relative to the board.
        float fX = upperPanel.getX() + targets.getX() + target.getX() + targetIcon.getX(1) - actor.getWidth() / 2.0f;
        float fY = upperPanel.getY() + targets.getY() + target.getY() + targetIcon.getY(1) - actor.getHeight() / 2.0f;

        GameBoard boardNode = GameBoard.getInstance();
        endPos.x = fX - boardNode.getX();
        endPos.y = fY - boardNode.getY();

        // Quadratic curve from the start position to the target icon,
        // with a randomly jittered control point
        BezierCurve.Quadratic path = this.path;
        path.start.set(startPos);

        float designW = GameConfig.designWidth;
        // The control point is a quarter of designWidth across and designWidth up, both shifted by
        // the same offset; for example, designWidth 480 gives (120, 480) within ±15.
        path.control.x = 2.0f * designW / 8.0f + randomOffset;
        path.control.y = designW + randomOffset;

        path.end.set(endPos);

        rotation = 0.0f;
        // prevPos starts at the start point, so the first update measures its heading from there.
        prevPos.set(startPos);
    }

    @Override
    public void update(float alpha) {
        Vector2 curve = path.valueAt(alpha);
        actor.setPosition(curve.x, curve.y);

        float scale;
        // Over the last tenth, alpha is rescaled to 0..1 (0.95 gives 0.5) and scaling restarts
        // from 90% of targetScale. Before that, startScale and a growing share of targetScale feed
        // scaleDiffOffset.
        if (alpha > 0.9f) {
            float endPhase = (alpha - 0.9f) * 10.0f;
            scale = app.util.Utils.scaleDiffOffset(1.0f, endPhase, targetScale * 0.9f, endPhase * 1.0f);
        } else {
            scale = app.util.Utils.scaleDiffOffset(1.0f, alpha,
                    (startScale), (targetScale * alpha));
        }
        actor.setScaleX(scale);
        actor.setScaleY(scale);

        // currPos is reused as the step vector from the previous curve point to the current one.
        // Its angle converted to degrees (57.2958 is 180/π), minus 90, gives the heading, so
        // moving straight up means rotation 0.
        Vector2 currPos = this.currPos;
        currPos.set(curve);
        currPos.sub(prevPos);

        Vector2 pos = this.currPos;
        float angle = MathUtils.atan2(pos.y, pos.x);
        float targetRot = 57.295776f * angle - 90.0f;

        this.lastAngle = targetRot;
        // The rotation blends one tenth of the new heading with nine tenths of the previous
        // rotation, then scales by sqrt(1 − alpha) so the tilt reaches zero at alpha 1; at alpha
        // 0.75 the blend is halved.
        float progress = (float) Math.sqrt(1.0f - alpha);
        float effectRot = (lastAngle / 10.0f + rotation * 9.0f / 10.0f) * progress;
        rotation = effectRot;
        actor.setRotation(effectRot);

        // prevPos moves only after the heading is computed, so the next frame's step is measured
        // from this point.
        prevPos.set(curve);
    }

    @Override
    public void reset() {
        // Returns the action to a blank state for pool reuse. A target must be set again before
        // the next begin, because begin casts it to GoalItemCounter.
        super.reset();
        setDuration(0.0f);
        target = null;
        setActor(null);
    }
}

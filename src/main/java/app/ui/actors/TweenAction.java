package app.ui.actors;

import app.effects.GameBoard;
import app.game.core.GameConfig;
import app.game.hud.GoalItemCounter;
import app.game.hud.GoalPanel;
import app.game.hud.TopPanel;
import app.game.level.GameScreen;
import app.ui.util.BezierCurve;

/**
 * Flies an actor along a quadratic curve to a goal icon in the HUD, scaling and turning it along
 * the way.
 */
public class TweenAction extends d.b.a.u.a.k.r {

    public float targetScale;
    public float startScale;
    public float lastAngle;
    public float rotation;

    public d.b.a.s.n prevPos;
    public d.b.a.s.n currPos;
    public d.b.a.s.n startPos;
    public d.b.a.s.n endPos;

    public BezierCurve.Quadratic path;

    
    /**
     * Straight-line distance to the TARGETS panel position, upper panel plus panel offset; e.g.
     * offsets 3 and 4 give 5. Both HUD children must exist.
     */
    public static float distanceTo(d.b.a.u.a.b actor) {
        TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
        GoalPanel targets = (GoalPanel) upperPanel.children.get("TARGETS");
        float topX   = upperPanel.getX() + targets.getX();
        float topY   = upperPanel.getY() + targets.getY();
        float dx = topX - actor.getX();
        float dy = topY - actor.getY();
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public TweenAction() {
        prevPos = new d.b.a.s.n();
        currPos = new d.b.a.s.n();
        startPos = new d.b.a.s.n();
        endPos = new d.b.a.s.n();
        d.b.a.s.n origin = new d.b.a.s.n();
        d.b.a.s.n control = new d.b.a.s.n();
        d.b.a.s.n dest = new d.b.a.s.n();
        path = new BezierCurve.Quadratic(origin, control, dest);
    }

    @Override
    public void begin() {
        int randomOffset = d.b.a.s.g_2.m(30) - 15;

        startScale = a_5.getScaleX();

        // Final scale is 40 over unitSize, e.g. unitSize 80 gives 0.5.
        float endScale = 40f / GameConfig.unitSize;
        targetScale = endScale;
        startPos.a_5 = a_5.getX();
        startPos.b = a_5.getY();

        TopPanel upperPanel = (TopPanel) GameScreen.instance.hudPanel.children.get("UPPER_PANEL");
        GoalPanel targets = (GoalPanel) upperPanel.children.get("TARGETS");
        // The target must be a GoalItemCounter; any other target fails this cast.
        GoalItemCounter itemCounter = (GoalItemCounter) b_3;
        d.b.a.u.a.b targetIcon = itemCounter.icon;

        // Half the actor's size is subtracted so its centre, not its corner, lands on the icon
        // point.
        float fX = upperPanel.getX() + targets.getX() + b_3.getX() + targetIcon.getX(1) - a_5.getWidth() / 2.0f;
        float fY = upperPanel.getY() + targets.getY() + b_3.getY() + targetIcon.getY(1) - a_5.getHeight() / 2.0f;

        GameBoard boardNode = GameBoard.getInstance();
        // Subtracting the board position expresses the end relative to GameBoard.
        endPos.a_5 = fX - boardNode.getX();
        endPos.b = fY - boardNode.getY();

        // Quadratic curve from the start position to the target icon,
        // with a randomly jittered control point
        BezierCurve.Quadratic path = this.path;
        path.start.i(startPos);

        float designW = GameConfig.designWidth;
        // A quarter of designWidth across and designWidth up, both plus the same offset; e.g. 480
        // gives (120, 480) before the offset.
        path.control.a_5 = 2.0f * designW / 8.0f + randomOffset;
        path.control.b = designW + randomOffset;

        path.end.i(endPos);

        rotation = 0.0f;
        // Starting prevPos at the start makes the first frame's heading come from a real step.
        prevPos.i(startPos);
    }

    @Override
    public void h(float alpha) {
        d.b.a.s.n curve = path.valueAt(alpha);
        a_5.setPosition(curve.a_5, curve.b);

        float scale;
        // The last 10% is remapped to 0..1, e.g. alpha 0.95 gives endPhase 0.5.
        if (alpha > 0.9f) {
            float endPhase = (alpha - 0.9f) * 10.0f;
            scale = app.util.Utils.scaleDiffOffset(1.0f, endPhase, targetScale * 0.9f, endPhase * 1.0f);
        } else {
            scale = app.util.Utils.scaleDiffOffset(1.0f, alpha,
                    (startScale), (targetScale * alpha));
        }
        a_5.setScaleX(scale);
        a_5.setScaleY(scale);

        d.b.a.s.n currPos = this.currPos;
        currPos.i(curve);
        currPos.j(prevPos);

        d.b.a.s.n pos = this.currPos;
        float angle = d.b.a.s.g_2.a(pos.b, pos.a_5);
        // 57.295776 converts radians to degrees, then 90 is subtracted.
        float targetRot = 57.295776f * angle - 90.0f;

        this.lastAngle = targetRot;
        // Rotation moves a tenth toward the heading per frame and is damped by sqrt(1 - alpha),
        // reaching 0 at the end; alpha 0.75 halves it.
        float progress = (float) Math.sqrt(1.0f - alpha);
        float effectRot = (lastAngle / 10.0f + rotation * 9.0f / 10.0f) * progress;
        rotation = effectRot;
        a_5.setRotation(effectRot);

        // Saved after use so the next frame measures only its own step.
        prevPos.i(curve);
    }

    @Override
    public void reset() {
        // The base reset runs first, then the fields the callables fill in are cleared.
        super.reset();
        d_4 = 0.0f;
        b_3 = null;
        f(null);
    }
}

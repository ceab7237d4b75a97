/*
 * Draws a trail that moves along a quadratic curve over path.length seconds and, for tutorial
 * moves, changes a gem when it arrives. Each frame, act samples the curve with pow2 easing and
 * pushes the newest point to the head of a list whose z holds its age. It drops points whose fade
 * falls below 0.001 and keeps at most 128. draw ends the batch, renders two mirrored strips with
 * the immediate-mode renderer, then restarts the batch and draws a growing marker at the curve
 * end. When the path is done and all points have faded, draw frees the trail to its pool, and
 * reset releases the points and detaches the actor.
 */
package game.effects.trail;

import android.opengl.GLES20;

import app.game.core.GameApp;
import app.gem.effects.Gem;
import app.scoring.Scoring;
import app.tutorial.HintShowTask;
import app.tutorial.LevelState;
import app.tutorial.TutorialMoveCallback;
import app.tutorial.TutorialStepTask;
import app.game.level.GameScreen;
import app.ui.util.BezierCurve.Quadratic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;

import java.util.Iterator;
import java.util.LinkedList;

public class TrailEffect extends Actor implements Pool.Poolable {
    /**
     * reset takes each freed trail off this static list, so a pooled instance is not still listed.
     */
    public static LinkedList<TrailEffect> trails = new LinkedList();

    public interface TrailTarget {
    }

    public TrailPath path;
    public TrailTarget target;
    /**
     * Seconds since the trail started; it is clamped to path.length while sampling, so the eased
     * curve parameter stays within 0 to 1.
     */
    public float elapsed;

    public Color tint = Color.WHITE;

    public Matrix4 transform;
    /**
     * The head is the newest sample; z is the seconds since that sample was added and feeds age()
     * for its fade.
     */
    public LinkedList<Vector3> points;
    public ImmediateModeRenderer20 mesh;

    public Vector2 normal = new Vector2();
    public Vector2 point1 = new Vector2();
    public Vector2 point2 = new Vector2();

    public TrailEffect() {
        this.elapsed = 0;
        this.transform = new Matrix4();
        this.points = new LinkedList();
        this.mesh = GameApp.instance.textureLoader;
    }

    @Override
    public void act(float f) {
        super.act(f);
        this.elapsed += f;

        // Each point keeps its age in z.
        Iterator<Vector3> pointIterator = this.points.iterator();
        while (pointIterator.hasNext()) {
            Vector3 point = pointIterator.next();
            point.z += f;
            float alpha = age(point.z);
            // Example with path.length 0.25: age() drops below 0.001 once a point is older than
            // about 0.575 seconds, and the point then goes back to the Vector3 pool.
            if (alpha < 1.0E-3f) {
                pointIterator.remove();
                Pools.get(Vector3.class, 128).free(point);
            }
        }

        // Samples only while the previous elapsed was below path.length, so the frame that crosses
        // the end adds one last point at the curve end after clamping, and later frames add none.
        if (path != null && elapsed - f < path.length) {
            elapsed = MathUtils.clamp(elapsed, 0, path.length);
            // pow2 easing is slow at both ends; halfway through the duration the curve parameter
            // is exactly 0.5.
            Vector2 point = path.curve.valueAt(Interpolation.pow2.apply(elapsed / path.length));
            Vector3 qv = (Vector3) Pools.get(Vector3.class, 128).obtain();
            qv.x = point.x;
            qv.y = point.y;
            qv.z = 0.0f;
            this.points.addFirst(qv);

            // Keeps the list at 128 points by freeing the oldest sample at the tail.
            if (this.points.size() > 128) {
                qv = this.points.pollLast();
                Pools.get(Vector3.class, 128).free(qv);
            }

            // This is true only on the single frame that reaches the end; target must be a
            // TutorialMoveCallback, or the cast throws.
            if (this.elapsed >= this.path.length && target != null) {
                TutorialMoveCallback callback = (TutorialMoveCallback) target;

                LevelState state = callback.owner;
                Gem target = callback.cell;
                int row = callback.index;

                // The gem becomes type 2 or 3 with equal odds: it shrinks to zero over 0.2s while
                // the hint shows, changes type while hidden, grows back over 0.2s, then the next
                // tutorial step runs.
                int power = MathUtils.random.nextBoolean() ? 2 : 3;
                if (target.effect != null) target.effect.age = 0f;
                int finalPower = power;
                target.addAction(
                        Actions.sequence(
                                Actions.parallel(
                                        Actions.scaleTo(0f, 0f, 0.2f, Interpolation.pow3Out),
                                        Actions.run(new HintShowTask(state, target))
                                ),
                                Actions.run(() -> target.setType(finalPower)),
                                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3In),
                                Actions.run(new TutorialStepTask(state, row)))
                );

                // These counters, the score and the row release take effect at once, before the
                // queued gem actions play.
                ++state.completedMoves;
                Scoring.addDistance(1000);
                state.pool.release(row);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // With no path, or once the path is finished and every point has faded, the trail returns
        // itself to its pool and draws nothing.
        if (path == null || (elapsed > path.length && points.isEmpty())) {
            Pools.get(TrailEffect.class, 100).free(this);
            return;
        }

        // A segment needs at least two points.
        if (points.size() < 2)
            return;

        // The batch must be ended before the raw GL calls and the immediate renderer, and it is
        // begun again after both strips.
        batch.end();

        // Additive blending for the trail strips.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 1);

        // Combine the stage camera matrix with the batch transform.
        transform.set(GameScreen.instance.getStage().getViewport().getCamera().combined);
        transform.mul(batch.getTransformMatrix());

        // The "trail" texture is bound once, and both strips sample it.
        GameApp.instance.assetStore.get("trail").bind();

        // Draw one side of the trail.
        mesh.begin(transform, 5);

        // index counts down from size-1 at the head to 1 near the tail, so the oldest segments get
        // the low indices that narrow and fade them.
        for (int i = 0; i < points.size() - 1; ++i) {
            int index = points.size() - 1 - i;
            drawSegment(
                    index, points.get(i), points.get(i + 1),
                    1, parentAlpha);
        }

        // The closing segment at index 0 runs from the tail backward, which reverses its
        // direction, so mirror is negated to keep the offset on the same side.
        drawSegment(
                0,
                points.get(points.size() - 1),
                points.get(points.size() - 2),
                -1, parentAlpha);

        mesh.end();

        // Draw the other side of the trail.
        mesh.begin(transform, 5);

        // The second strip repeats the first with mirror flipped, offsetting to the other side of
        // the sampled points.
        for (int i = 0; i < points.size() - 1; ++i) {
            int index = points.size() - 1 - i;
            drawSegment(
                    index, points.get(i), points.get(i + 1),
                    -1, parentAlpha);
        }

        drawSegment(0, points.get(points.size() - 1), points.get(points.size() - 2), 1, parentAlpha);

        mesh.end();

        GLES20.glDisable(3042);
        batch.begin();

        // Draw the target marker at the end of the path.
        float lr = 0;
        // Marker scale grows by 3.3 per second once the oldest point is 0.1s from path.length,
        // capped at 0.9. Alpha drops from 1 to 0 over the 0.2s after half of path.length + 0.25.
        if (points.getLast().z > path.length - 0.1f)
            lr = Math.min(0.9f, (points.getLast().z - (path.length - 0.1f)) * 3.3f);
        float targetDrawAlphaRate = 1f;
        if (points.getLast().z > path.length * 0.5f + 0.25f)
            targetDrawAlphaRate = Math.max(0, 1 - (points.getLast().z - (path.length * 0.5f + 0.25f)) * 5f);
        if (lr > 0.01f) {
            Texture target = GameApp.instance.assetStore.get("target");
            // The packed colour is saved and restored around the marker, so the batch tint is
            // unchanged for later actors.
            float initColor = batch.getPackedColor();
            batch.setColor(1, 1, 1, targetDrawAlphaRate);
            batch.setBlendFunction(770, 1);
            batch.draw(
                    target,
                    path.curve.end.x - (target.getWidth() * lr / 2),
                    path.curve.end.y - (target.getHeight() * lr / 2),
                    target.getWidth() * lr,
                    target.getHeight() * lr
            );
            batch.setBlendFunction(770, 771);
            batch.setPackedColor(initColor);
        }
    }

    /**
     * Emits two vertices for each segment: one at prevPoint shifted along the unit perpendicular
     * and one at prevPoint itself. Both get the same colour, whose alpha is age fade times index
     * fade times tint, parentAlpha and actor alpha.
     */
    public final void drawSegment(int index, Vector3 prevPoint, Vector3 point, int mirror, float parentAlpha) {
        point1.x = prevPoint.x;
        point1.y = prevPoint.y;
        point2.x = point.x;
        point2.y = point.y;
        normal.set(point1);
        normal.sub(point2);

        float len = (float) Math.sqrt((normal.x * normal.x) + (normal.y * normal.y));
        // Coincident points leave a zero vector, so the segment gets no offset instead of NaN from
        // dividing by zero.
        if (len != 0) {
            normal.x /= len;
            normal.y /= len;
        }
        Vector2 n = normal;
        // Rotate the direction by 90 degrees.
        float perpX = -n.y;
        float perpY = n.x;
        n.x = perpX;
        n.y = perpY;

        // Width ramps up over the ten lowest indices; index 5 gives half of full width.
        float indexRate = index < 10 ? index / 10f : 1f;
        float age = prevPoint.z;
        // Half-width before indexRate. With path.length 0.25, ages below 0.0125 rise from 0 to
        // 21.6, ages up to 0.025 ease from 21.6 down to 18, ages up to 0.125 hold 18, and later
        // ages use 18 times age() clamped to 10 to 18.
        float alphaRate = age < path.length * 0.1f * 0.5f
                ? 21.6f * Interpolation.pow2InInverse.apply(age / (path.length * 0.1f * 0.5f))
                : (age < 0.1f * path.length ? 3.6000001f * Interpolation.pow2InInverse.apply(1 - (age - path.length * 0.1f * 0.5f) / (path.length * 0.1f * 0.5f)) + 18
                        : (age < path.length * 0.5f ? 18
                        : MathUtils.clamp(18 * age(age), 10, 18)));
        // n aliases normal, so this scales normal itself; the width is halved and then flipped by
        // mirror.
        n.scl(indexRate * alphaRate / 2f);
        normal.scl(mirror);

        float offsetX = normal.x, offsetY = normal.y;

        mesh.color(tint.r * getColor().r, tint.g * getColor().g, tint.b * getColor().b, age(prevPoint.z) * indexFade(index) * tint.a * parentAlpha * getColor().a);
        mesh.texCoord(0, 0);
        mesh.vertex(getX() + point1.x + offsetX, getY() + point1.y + offsetY, 0);

        mesh.color(tint.r * getColor().r, tint.g * getColor().g, tint.b * getColor().b, age(prevPoint.z) * indexFade(index) * tint.a * parentAlpha * getColor().a);
        mesh.texCoord(1, 0);
        mesh.vertex(getX() + point1.x, getY() + point1.y, 0);
    }

    /**
     * Applies fastSlow over indices 0 to 9; index 10 and above are not faded.
     */
    public final float indexFade(int index) {
        return index < 10 ? Interpolation.fastSlow.apply(index / 10f) : 1;
    }

    /**
     * Fades in over the first tenth of path.length, holds 1 until half, then fades out with
     * pow3Out over the next half second. With path.length 0.25, age 0.0125 gives 0.5, age 0.125
     * gives 1, and age 0.375 gives 1 minus 0.875, which is 0.125.
     */
    public final float age(float age) {
        return age < path.length * 0.1f
                ? age / (path.length * 0.1f)
                : (age <= .5f * path.length
                ? 1
                : 1 - Interpolation.pow3Out.apply(MathUtils.clamp((age - 0.5f * path.length) * 2, 0, 1)));
    }

    /**
     * The pool calls this on free: it clears path and target, returns every point, takes the trail
     * off the static list and detaches it from its parent, and leaves tint unchanged.
     */
    @Override
    public void reset() {
        target = null;
        path = null;
        elapsed = 0;

        for (Vector3 pathPoint : points) {
            Pools.get(Vector3.class, 128).free(pathPoint);
        }

        points.clear();
        transform.idt();

        trails.remove(this);
        remove();
    }

    public static class TrailPath {
        public Quadratic curve;
        public float length;

        public TrailPath() {
            Vector2 start = new Vector2();
            Vector2 control = new Vector2();
            Vector2 end = new Vector2();
            this.curve = new Quadratic(start, control, end);
            // The default duration is 0.25 seconds, and the three curve vectors start at the
            // origin.
            this.length = 0.25f;
        }
    }
}

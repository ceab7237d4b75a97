package app.ui.util;

import com.badlogic.gdx.math.Vector2;

/**
 * Represents a Bezier curve.
 * Currently supports quadratic (2nd degree) and cubic (3rd degree) curves).
 */
public abstract class BezierCurve 
{
    /**
     * Shared result vector overwritten by every valueAt call, so a caller keeping a result must
     * copy it before the next call.
     */
    public Vector2 tmp = new Vector2 ();

    /**
     * Builds new vectors from the coordinates, so the curve shares no vector with the caller.
     */
    public static BezierCurve cubicOf (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
    {
        Vector2 v1 = new Vector2 (x1, y1);
        Vector2 v2 = new Vector2 (x2, y2);
        Vector2 v3 = new Vector2 (x3, y3);
        Vector2 v4 = new Vector2 (x4, y4);
        return new Cubic (v1, v2, v3, v4);
    }

    public static BezierCurve quadraticOf (float x1, float y1, float x2, float y2, float x3, float y3)
    {
        Vector2 v1 = new Vector2 (x1, y1);
        Vector2 v2 = new Vector2 (x2, y2);
        Vector2 v3 = new Vector2 (x3, y3);
        return new Quadratic (v1, v2, v3);
    }

    /** quadraticOf under the name the colour-bomb paths use. */
    public static BezierCurve quadratic (float x1, float y1, float x2, float y2, float x3, float y3)
    {
        return quadraticOf(x1, y1, x2, y2, x3, y3);
    }

    /** cubicOf under the name the colour-bomb paths use. */
    public static BezierCurve cubic (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
    {
        return cubicOf(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /**
     * Get the curve value at the requested position.
     * @param d The position on the curve, normalized to a range between 0.0f and 1.0f.
     * @return The position on the curve. The returned vector instance is the same for different calls of this method, so copy top data to a different vector if you want to use them in the future.
     */
    public abstract Vector2 valueAt (float d);

    /**
     * Represents a quadratic Bezier curve.
     */
    public static class Quadratic extends BezierCurve
    {
        public Vector2 start;
        public Vector2 control;
        public Vector2 end;

        /**
         * Construct a new quadratic Bezier curve from the provided control points.
         * @param start The start point.
         * @param control The control point.
         * @param end The end point.
         */
        public Quadratic (Vector2 start, Vector2 control, Vector2 end)
        {
            // Keeps the given vectors themselves; changing them afterwards changes the curve.
            this.start = start;
            this.control = control;
            this.end = end;
        }

        /**
         * Get the curve value at the requested position.
         * @param d The position on the curve, normalized to a range between 0.0f and 1.0f.
         * @return The position on the curve. The returned vector instance is the same for different calls of this method, so copy top data to a different vector if you want to use them in the future.
         */
        @Override
        public Vector2 valueAt (float d)
        {
            // Quadratic weights, which always sum to 1. Example: d = 0.5 gives 0.25, 0.5, 0.25,
            // the midpoint between the control point and the midpoint of start and end.
            float d_ = 1 - d;
            float a = d_ * d_;
            float b = 2 * d_ * d;
            float c = d * d;

            // Only a_5 and b are written; d = 0 returns start and d = 1 returns end.
            tmp.x = a * start.x + b * control.x + c * end.x;
            tmp.y = a * start.y + b * control.y + c * end.y;
            return tmp;
        }
    }

    /**
     * Represents a cubic Bezier curve.
     */
    public static class Cubic extends BezierCurve
    {
        public Vector2 start;
        public Vector2 control1;
        public Vector2 control2;
        public Vector2 end;

        /**
         * Construct a new cubic Bezier curve from the provided control points.
         * @param start The start point.
         * @param control1 The first control point.
         * @param control2 The second control point.
         * @param end The end point.
         */
        public Cubic (Vector2 start, Vector2 control1, Vector2 control2, Vector2 end)
        {
            this.start = start;
            this.control1 = control1;
            this.control2 = control2;
            this.end = end;
        }

        /**
         * Get the curve value at the requested position.
         * @param d The position on the curve, normalized to a range between 0.0f and 1.0f.
         * @return The position on the curve. The returned vector instance is the same for different calls of this method, so copy top data to a different vector if you want to use them in the future.
         */
        @Override
        public Vector2 valueAt (float d)
        {
            // Cubic weights, which always sum to 1. Example: d = 0.5 gives 0.125, 0.375, 0.375,
            // 0.125.
            float d_ = 1 - d;
            float a = d_ * d_ * d_;
            float b = d_ * d_ * 3 * d;
            float c = d_ * 3 * (d * d);
            float e = d * d * d;

            // At d = 0 this is exactly start and at d = 1 exactly end; the control points pull the
            // curve between them.
            tmp.x = a * start.x + b * control1.x + c * control2.x + e * end.x;
            tmp.y = a * start.y + b * control1.y + c * control2.y + e * end.y;
            return tmp;
        }
    }
}

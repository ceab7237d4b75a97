package app.ui.util;

import d.b.a.s.n;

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
    public n tmp = new n ();

    /**
     * Builds new vectors from the coordinates, so the curve shares no vector with the caller.
     */
    public static BezierCurve cubicOf (float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
    {
        n v1 = new n (x1, y1);
        n v2 = new n (x2, y2);
        n v3 = new n (x3, y3);
        n v4 = new n (x4, y4);
        return new Cubic (v1, v2, v3, v4);
    }

    public static BezierCurve quadraticOf (float x1, float y1, float x2, float y2, float x3, float y3)
    {
        n v1 = new n (x1, y1);
        n v2 = new n (x2, y2);
        n v3 = new n (x3, y3);
        return new Quadratic (v1, v2, v3);
    }

    /**
     * Get the curve value at the requested position.
     * @param d The position on the curve, normalized to a range between 0.0f and 1.0f.
     * @return The position on the curve. The returned vector instance is the same for different calls of this method, so copy top data to a different vector if you want to use them in the future.
     */
    public abstract n valueAt (float d);

    /**
     * Represents a quadratic Bezier curve.
     */
    public static class Quadratic extends BezierCurve
    {
        public n start;
        public n control;
        public n end;

        /**
         * Construct a new quadratic Bezier curve from the provided control points.
         * @param start The start point.
         * @param control The control point.
         * @param end The end point.
         */
        public Quadratic (n start, n control, n end)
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
        public n valueAt (float d)
        {
            // Quadratic weights, which always sum to 1. Example: d = 0.5 gives 0.25, 0.5, 0.25,
            // the midpoint between the control point and the midpoint of start and end.
            float d_ = 1 - d;
            float a = d_ * d_;
            float b = 2 * d_ * d;
            float c = d * d;

            // Only a_5 and b are written; d = 0 returns start and d = 1 returns end.
            tmp.a_5 = a * start.a_5 + b * control.a_5 + c * end.a_5;
            tmp.b = a * start.b + b * control.b + c * end.b;
            return tmp;
        }
    }

    /**
     * Represents a cubic Bezier curve.
     */
    public static class Cubic extends BezierCurve
    {
        public n start;
        public n control1;
        public n control2;
        public n end;

        /**
         * Construct a new cubic Bezier curve from the provided control points.
         * @param start The start point.
         * @param control1 The first control point.
         * @param control2 The second control point.
         * @param end The end point.
         */
        public Cubic (n start, n control1, n control2, n end)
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
        public n valueAt (float d)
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
            tmp.a_5 = a * start.a_5 + b * control1.a_5 + c * control2.a_5 + e * end.a_5;
            tmp.b = a * start.b + b * control1.b + c * control2.b + e * end.b;
            return tmp;
        }
    }
}

/*
 * Shared settings for splines built on PathBase: fixed tension and dimension, a cubic order and a
 * default knot list.
 */
package curves;

import androidx.activity.result.j_2;

public abstract class SplineBase extends PathBase {

    /**
     * indexes, counters and knots are static, so all spline instances share them, and they start
     * empty; computeCurve indexes into them, so they must be sized before it runs.
     */
    public static int[]    indexes  = new int[0];

    public static int[]    counters = new int[0];

    public static double[] knots    = new double[0];

    public SplineBase(final ControlPath controlPath, final j_2 context) {
        super(controlPath, context);
    }

    public final double tension = 1;

    public final int dimension = 1;

    /**
     * With dimension 1 this gives order 4, a cubic.
     */
    public int order = 3 + dimension; // order = degree + 1

    /**
     * Four 0s then four 1s, the clamped knots for four control points at order 4.
     */
    public DoubleList knotVector = new DoubleList(new double[]{0, 0, 0, 0, 1, 1, 1, 1}, 8);

    public int start = 0;

    public final boolean closed = true;

}

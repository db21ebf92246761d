/*
 * Evaluates one point of a weighted B-spline. computeCurve takes the parameter t from the last
 * slot of ts, builds a basis value for each of nKnots control points from the static knots array,
 * scales each by weights, and writes into the earlier slots of ts the weighted sum of
 * control-point coordinates divided by the total weight. Which control point goes with each basis
 * value is read from int range pairs held in context.
 */
package curves;

import androidx.activity.result.j_2;

import app.pair.DoublePair;

public final class BSplineCurve extends SplineBase {

    public DoubleList knotSpan = new DoubleList(
            new double[]{
                    1d, 1d, 1d, 1d,
            }, 4);

    /** Cache of basis function values. */
    public static double[] basisValues = new double[ 0 ];

    /**
     * Per-point weights, indexed like basisValues; a weight of 0 removes that point from both the
     * sum and the total.
     */
    public static double[] weights = new double[ 0 ];

    public boolean dirty = true;

    public BSplineCurve(ControlPath controlPath, j_2 context) {
        super(controlPath, context);
    }

    /** Compute this spline curve. */
    public final void computeCurve( double[] ts ) {

        int order = this.order;
        // knot is both the position of t in ts and the number of output coordinates, e.g. ts of
        // length 3 holds x, y, then t.
        int knot = ts.length-1;
        double t = ts[knot];
        // nKnots sets how many basis values are computed and how many control points are summed
        // per coordinate.
        int nKnots = context.a();

        // Basis Function

        double denominator = 0;
        // Reads the static knots array from SplineBase, not the knotSpan or knotVector lists.
        var knotVec = knots;
        for ( int knotIndex = 0 ; knotIndex < nKnots ; knotIndex++ ) {
            double basisFunction = 0;
            for ( int i = 0 ; i < order ; i++ ) {
                double leftKnot = knots[ knotIndex + i ];
                double rightKnot = knots[ knotIndex + i + 1 ];
                // Only the first non-degenerate span containing t among the order spans starting
                // at knotIndex is used; zero-width spans are skipped so their ratios are never
                // formed, and if none contains t the basis value stays 0.
                if ( t >= leftKnot && t <= rightKnot && leftKnot != rightKnot ) {
                    int n = order;
                    int counterSize = order - i - 1;
                    for ( int j1 = counterSize ; j1 >= 0 ; j1-- ) {
                        counters[j1] = 0;
                    }
                    // indexes holds a rising set of positions. For i above 0 it starts as 0 to i-1
                    // with Integer.MAX_VALUE after them. For i equal to 0, n-2 followed by order
                    // makes the loop run once: j stays 0, and after the product indexes[0] becomes
                    // n-1, which exceeds n-2.
                    if ( i > 0 ) {
                        for ( int j = 0 ; j < i ; j++ ) {
                            indexes[j] = j;
                        }
                        indexes[i] = Integer.MAX_VALUE;
                    } else {
                        indexes[0] = n - 2;
                        indexes[1] = order;
                    }
                    double sum1 = 0;
                    indexLoop: while ( true ) {
                        // first index that can still advance
                        int j = 0;
                        // j is the lowest entry that can rise without meeting the one above it.
                        while ( indexes[j] >= indexes[j + 1] - 1 ) {
                            j++;
                        }
                        double prod = 1;
                        // One ratio per k from n-2 down to 0: positions listed in indexes take a
                        // factor of a right knot minus t, the rest take t minus a left knot offset
                        // by counters.
                        for ( int k = n - 2, k1 = n - 2 - i, l = i - 1, l1 = n, shift = 0;
                              k >= 0 ; k--, l1-- ) {

                            if ( l >= 0 && indexes[l] == k ) {
                                int n1 = knotIndex + shift;
                                prod = prod * ( (knotVec[n1 + l1] - t) / ( knotVec[n1 + l1]
                                        - knotVec[n1 + 1] ) );
                                shift++;
                                l--;
                            } else {
                                int n1 = knotIndex + counters[k1];
                                prod = prod * ( (t - knotVec[n1]) / ( knotVec[n1 + l1 - 1]
                                        - knotVec[n1] ) );
                                k1--;
                            }
                        }
                        if ( i > 0 ) {
                            int counterRoot = counters[0];
                            int j1 = 0;
                            counterRoot += 1;
                            // counters advance like an odometer bounded by i: with i 1, [0,0]
                            // becomes [1,0], then counters[0] would reach 2, so the carry sets
                            // counters[1] to 1 and the lower digit copies it, giving [1,1].
                            while ( ( counters[j1] = counterRoot ) > i ) {
                                j1 += 1;
                                counterRoot = counters[j1] + 1;
                            }
                            // lower counters take the carried value
                            if ( j1 > 0 ) {
                                for ( int k = j1 - 1 ; k >= 0 ; k-- ) {
                                    counters[k] = counters[j1];
                                }
                            }
                        }
                        sum1 += prod;
                        // Pushing indexes[j] past n-2 ends the enumeration; otherwise the entries
                        // below j restart at 0, 1 and so on.
                        if ( ++indexes[j] > n - 2 ) {
                            break;
                        }
                        for ( int m = 0 ; m < j ; m++ ) {
                            indexes[m] = m;
                        }
                    }
                    basisFunction = sum1;
                    break; // ends summation.
                }
            }
            basisValues[knotIndex] = basisFunction * weights[knotIndex];
            denominator += basisValues[knotIndex];
        }

        // Compute weighted sum of control points.
        if ( denominator == 0 ) {
            denominator = 1;
        }
        for ( int j = 0 ; j < knot ; j++ ) {
            // Throws NullPointerException if context is null, before its fields are written.
            context.getClass();
            // Resetting both fields restarts the walk over the range pairs for each coordinate, so
            // every j visits the same control points in the same order.
            context.a = 0;
            context.b = 0;
            double value = 0;
            for ( int knotIndex = 0 ; knotIndex < nKnots ; knotIndex++ ) {
                int pointIndex = 0;
                double dividend = basisValues[knotIndex];
                var cp = controlPath;
                var ind = context; // indices
                int pos = ind.a;
                int[] ranges = (int[]) ind.d; // ranges
                int lower = ranges[pos];
                int step = ind.b;
                int upper = ranges[pos + 1];
                long comp; // comparison
                int delta;
                // Each pair runs from lower to upper inclusive, up or down: the pair 2, 4 yields
                // points 2, 3, 4 and the pair 5, 3 yields 5, 4, 3. The difference is taken as a
                // long so it cannot overflow.
                if ( lower <= upper ) {
                    delta = lower + step;
                    pointIndex = delta;
                    comp = (long) delta - upper;
                } else {
                    delta = lower - step;
                    pointIndex = delta;
                    comp = (long) upper - delta;
                }
                // Once upper is reached, the next pair starts at step 0.
                if ( comp >= 0 ) {
                    ind.b = 0;
                    ind.a += 2;
                } else {
                    ind.b += 1;
                }
                // Each control point is a DoublePair read by index; its data[j] is the coordinate
                // being summed.
                value += dividend * ( (DoublePair)cp.evaluator.get(pointIndex) ).data[j];
            }
            ts[j] = value / denominator;
        }

    }
}

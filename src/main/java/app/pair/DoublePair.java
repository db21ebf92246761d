/*
 * Holds two doubles in a two-element array, first then second.
 */
package app.pair;

public final class DoublePair implements ValueHolder {
    public final double[] values;

    public DoublePair(double first, double second) {
        this.values = new double[]{first, second};
    }
}

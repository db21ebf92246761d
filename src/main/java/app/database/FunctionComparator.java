/*
 * Lets a FoldFunction compare mode, such as index 0 or 1, serve as a java.util.Comparator.
 */
package app.database;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * Delegates to a two-argument Function2 and returns the int value of its Number result.
 */
public final class FunctionComparator implements Comparator {
    public final int kind;
    public final Function2 comparison;

    public FunctionComparator(FoldFunction function, int kind) {
        this.kind = kind;
        this.comparison = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Function2 comparison = this.comparison;
        // Both branches are identical, so kind does not affect the result.
        switch (kind) {
            case 0:
                // A function returning a non-Number, such as index 2's String, throws
                // ClassCastException here.
                return ((Number) comparison.invoke(first, second)).intValue();
            default:
                {
                    return ((Number) comparison.invoke(first, second)).intValue();
                }
        }
    }
}

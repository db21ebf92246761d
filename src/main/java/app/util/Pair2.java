/*
 * Pair of two arbitrary, possibly null objects, compared by value on both components.
 */
package app.util;

import java.io.Serializable;

import w8.Checks;

public final class Pair2 implements Serializable {

    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object object) {
        if (this == object) return true;

        if (!(object instanceof Pair2)) return false;

        if (!Checks.areEqual(first, ((Pair2) object).first)) return false;

        return Checks.areEqual(second, ((Pair2) object).second);
    }

    public final int hashCode() {
        int accumulator = 0;

        // The components are mixed with the multiplier 31 and null counts as 0; for example, hash
        // codes 1 and 2 give (0*31+1)*31+2 = 33, while in swapped order they give 63.
        accumulator = accumulator * 31 + (first == null ? 0 : first.hashCode());
        accumulator = accumulator * 31 + (second == null ? 0 : second.hashCode());
        return accumulator;
    }

    public final String toString() {
        return "(" + first + ", " + second + ')';
    }
}

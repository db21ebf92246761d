/*
 * Fixed version 1.9.10 with an integer code that drives ordering, equality and hashing.
 */
package app.util;

import w8.Checks;

import kotlin.ranges.IntRange;

public final class Version implements Comparable {

    public static final Version CURRENT = new Version();

    public final int code;

    public Version() {
        // Each component, 1, 9 and 10, is compared with 255, the last value of the range 0..255;
        // all three pass, so the constructor does not throw.
        if (!(1 <= new IntRange(0, 255).getLast() && 9 <= new IntRange(0, 255).getLast()
                && 10 <= new IntRange(0, 255).getLast())) {
            throw new IllegalArgumentException("Version components are out of range: 1.9.10".toString());
        }
        code = 67850;
    }

    @Override
    public final int compareTo(Object other) {
        final Version other1 = (Version) other;
        Checks.checkNotNullParameter(other1, "other");
        // Every instance gets the same code, so any two instances compare as 0 and are equal.
        return (code - other1.code);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Version)) return false;

        return code == ((Version) other).code;
    }

    @Override
    public final int hashCode() {
        return code;
    }

    @Override
    public final String toString() {
        return ("1.9.10");
    }
}

/*
 * Holds one static helper; the private constructor blocks instantiation.
 */
package app.tasks;

/**
 * String building helpers of the generated toString methods.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Appends value and then suffix, and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, Object value, String suffix) {
        // Mutates builder: a builder holding "id=", value 5 and suffix ")" give "id=5)".
        return builder.append(value).append(suffix).toString();
    }
}

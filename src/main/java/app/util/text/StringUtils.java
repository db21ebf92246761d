/*
 * Static Java entry points to Kotlin's text functions, with the optional arguments filled in:
 * replace, split and contains match case-sensitively, and split has no limit.
 */
package app.util.text;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * String helpers that compiled Kotlin code calls, forwarding to the Kotlin runtime's text
 * functions.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        // A limit of 0 means no limit. With several delimiters, each position is matched against
        // the first delimiter in the array that fits there.
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List<String> split(CharSequence text, String delimiter) {
        return StringsKt.split(text, new String[]{delimiter}, false, 0);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static String substring(CharSequence text, IntRange range) {
        // The range is inclusive at both ends, so 0..2 gives three characters.
        return StringsKt.substring(text, range);
    }
}

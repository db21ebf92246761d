/*
 * Relies on Java's + on strings, which passes value through String.valueOf, so value's toString
 * decides the text.
 */
package util;

/**
 * String joining helper of the generated binding code (Kotlin's string plus).
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Returns text followed by the string form of value ("null" for null).
     */
    public static String concat(String text, Object value) {
        return text + value;
    }
}

/*
 * Holds the shared language list and finds a language by code with a linear scan; while the list
 * is empty, every lookup returns null.
 */
package common;

import app.practice2.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the app knows, read from raw/languages at start and sorted by name.
 */
public final class AppUtils {
    public static List<Language> languages = new ArrayList<>();

    private AppUtils() {
    }

    /**
     * The language with this code, or null when none has it.
     */
    public static Language findLanguage(String code) {
        for (Language language : languages) {
            // A null code never matches, so looking one up returns null.
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }
}

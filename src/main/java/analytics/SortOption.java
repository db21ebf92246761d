/*
 * Renaming a constant changes the string that analytics receives, since the reported value is
 * taken from the name.
 */
package analytics;

/**
 * The "value" parameter of an analytics event (sort order, card result, TTS error), sent as the
 * constant name in lower case.
 */
public enum SortOption {
    ALPHABETICALLY,
    BY_CREATION_DATE,
    BY_PRACTICE_DATE,
    BY_PROGRESS,
    LANG_NOT_AVAILABLE,
    LEARNED,
    NOT_INITIALIZED,
    NOT_LEARNED,
    SKIPPED
}

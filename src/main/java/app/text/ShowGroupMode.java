/*
 * Three word-list filters by learned state; the order of the constants fixes the ordinals that the
 * filters compare.
 */
package app.text;

/**
 * Which words a word list tab shows, by learned state. The filters read the ordinal: 0 keeps only
 * learned words, 1 only unlearned ones, 2 keeps all.
 */
public enum ShowGroupMode {
    SHOW_LEARNED_ONLY_GROUP,
    SHOW_NOT_LEARNED_ONLY_GROUP,
    SHOW_ALL_GROUP
}

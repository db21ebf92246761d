package app.text;

/**
 * Which cards a word-list tab shows: the learned ones (tab 1), the not-learned ones (tab 2) or all
 * of them. The word filter reads the ordinal: 0 learned, 1 not learned, 2 all.
 */
public enum ShowGroupMode {
    SHOW_LEARNED_ONLY_GROUP,
    SHOW_NOT_LEARNED_ONLY_GROUP,
    SHOW_ALL_GROUP
}

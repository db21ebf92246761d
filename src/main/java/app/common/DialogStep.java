/*
 * A plain enum with no fields; ordinals run from SAVE_OPTIONS at 0 to FINISHED at 4.
 */
package app.common;

/**
 * The step an export, share or import dialog shows: the save or share options, the topics to
 * import, or an error.
 */
public enum DialogStep {
    SAVE_OPTIONS,
    SHARE_OPTIONS,
    SELECT_TOPICS,
    ERROR,
    /** The export is written: only the export info and an OK button show. */
    FINISHED
}

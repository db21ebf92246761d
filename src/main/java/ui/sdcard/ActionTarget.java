/*
 * Seven constants; CANCELLING also names a CopyDialogState constant, but the two enums are
 * separate types.
 */
package ui.sdcard;

/**
 * What the copy dialog runs (its TARGET_ACTION_DATA_ARG): a local backup or restore, moving the
 * images to or from the SD card, a Drive backup or restore, or the recovery of an interrupted run.
 */
public enum ActionTarget {
    EXPORT,
    IMPORT,
    STORAGE,
    CANCELLING,
    DRIVE_EXPORT,
    DRIVE_IMPORT,
    RECOVER
}

/*
 * The dialog branches on these two constants to choose its direction.
 */
package app.backup.ui;

/**
 * What the Google Drive dialog does: save a backup to Drive or restore one from it.
 */
public enum GoogleDriveActions {
    EXPORT,
    IMPORT
}

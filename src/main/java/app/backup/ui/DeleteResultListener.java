package app.backup.ui;

/**
 * DeleteResultListener
 * <p/>
 * Callback that can be used to send the results of deleting backups on the UI Thread.
 */
public final class DeleteResultListener {

    // The fragment that will handle the final results
    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor
     *
     * @param theFragment The fragment that will handle the final results
     */
    public DeleteResultListener(final GoogleDriveActionDialog theFragment) {
        // DriveBackupTask holds this object only weakly, so the dialog must keep a reference for
        // the result to arrive.
        fragment = theFragment;
    }
}

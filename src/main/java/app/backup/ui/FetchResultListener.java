package app.backup.ui;

/**
 * FetchResultListener
 * <p/>
 * Callbacks that can be used to send the results of fetching a list of backups back to the UI
 * Thread.
 */
public final class FetchResultListener {

    // The fragment that will handle the final results
    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor for full callbacks
     *
     * @param theFragment The fragment that will handle the final results
     */
    public FetchResultListener(final GoogleDriveActionDialog theFragment) {
        // DriveBackupTask holds this object only weakly, so something else must keep it alive for
        // the list to arrive.
        fragment = theFragment;
    }
}

package app.backup.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked backup and asks the user to confirm importing it.
 */
public final class BackupItemClickListener implements AdapterView.OnItemClickListener {

    // Dialog that owns the backup list
    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor
     *
     * @param theFragment The dialog that owns the backup list
     */
    public BackupItemClickListener(final GoogleDriveActionDialog theFragment) {
        fragment = theFragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView,
                                  final View view,
                                  final int position, final long id) {
        // getItemAtPosition may return null for a row outside the array; the instanceof check
        // skips null, so such a click leaves the selection and dialog state as they were.
        final Object item = adapterView.getItemAtPosition(position);
        if (item instanceof BackupInfo) {
            // Set before the state change, because the import-confirm button
            // (BackupActionClickListener case 3) reads backup and does nothing when it is
            // null.
            fragment.backup = (BackupInfo) item;
            fragment.setUiState(GoogleDriveActionDialog.UiState.IMPORT_CONFIRM);
        }
    }
}

package app.backup.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvoza.releam.R;

/**
 * BackupListAdapter
 * <p/>
 * Adapter for the list containing the backups available on Google Drive.
 */
public final class BackupListAdapter extends BaseAdapter {

    // The backups to display in the list
    public final BackupInfo[] backups;

    // The dialog that shows the list
    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor
     *
     * @param theFragment The dialog that shows the list
     * @param _backups    The backups to display in the list
     */
    public BackupListAdapter(final GoogleDriveActionDialog theFragment, final BackupInfo[] _backups) {
        fragment = theFragment;
        backups = _backups;
    }

    @Override
    public final int getCount() {
        // A null array shows as an empty list, which is what a failed fetch leaves in the dialog.
        return (backups != null ? backups.length : 0);
    }

    @Override
    public final Object getItem(final int position) {
        // Returns null for a null array or an index at or past the end; BackupItemClickListener
        // ignores a null item.
        return
                position < (backups != null ? backups.length : 0) && backups != null ?
                        backups[position] :
                        null;
    }

    @Override
    public final long getItemId(final int position) {
        // The id is just the position, so ids are unstable across reloads.
        return position;
    }

    /**
     * Builds a list row showing the backup's version, its date and a delete button.
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        if (position > (backups != null ? backups.length : 0)) {
            return null;
        }
        // See if there is a list to fill
        View result = null;

        // Each row's delete button gets action 0 with the dialog and this row's BackupInfo, so the
        // delete confirm knows which file to remove.
        if (backups != null) {

            final BackupInfo backup = backups[position];

            if (backup != null) {

                // Inflate a new row
                result = LayoutInflater.from(fragment.requireContext()).
                        inflate(R.layout.sd_card_import_dialog_backup_list_item, null);

                // Set the name of the backup from its version
                TextView nameTxt =
                        result.findViewById(R.id.sd_card_import_dialog_backup_list_item_name);

                // A version of -1 shows the "unknown" string; otherwise the number is inserted as
                // text, e.g. 5 gives "5" in the name format.
                String backupVersion =
                        (
                                backup.version == -1 ? fragment.requireContext().
                                        getString(
                                                R.string.sd_card_import_dialog_backup_name_date_unknown) :
                                        String.valueOf(backup.version)
                        );

                String temp =
                        fragment.requireContext().getString(R.string.sd_card_import_dialog_backup_name_format,
                                backupVersion);
                nameTxt.setText(temp);

                // Set the display date as the 'Subname' of the backup
                nameTxt = result.findViewById(R.id.sd_card_import_dialog_backup_list_item_subname);
                // displayDate is null when the file name didn't match the backup pattern, and then
                // the same "unknown" string is shown.
                temp = backup.displayDate;
                nameTxt.setText(
                        (
                                temp == null ?
                                        fragment.requireContext().
                                                getString(R.string.sd_card_import_dialog_backup_name_date_unknown) :
                                        temp
                        ));

                // Setup the delete button
                result.findViewById(R.id.sd_card_import_dialog_backup_list_item_delete).
                        setOnClickListener(
                                new MultiActionClickListener(fragment, backup, 0));
            }
        }
        return result;
    }
}

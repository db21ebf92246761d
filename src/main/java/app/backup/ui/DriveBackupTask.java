package app.backup.ui;

import android.content.Context;
import android.os.AsyncTask;

import analytics.AnalyticsEvent;
import app.backup.DriveFileRequest;
import app.backup.DriveService;
import app.backup.ResultPair;
import app.backup.TaskResult2;
import app.storage2.StorageUtils;
import w8.Checks;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DriveBackupTask
 * <p/>
 * This is an AsyncTask that either deletes a backup from Google Drive or fetches the list of
 * backups stored there.
 */
public final class DriveBackupTask extends AsyncTask<Void, Void, Object> {

    // Listener for the result, held weakly
    public final WeakReference listenerRef;

    /**
     * Only the application context is kept, so the background task holds no reference to a
     * shorter-lived context.
     */
    public final Context appContext;

    // The name of the backup file to delete, or the format for the backups' display dates
    public final String nameFormat;

    // Identifies whether this instance is for fetching a list of backup, or deleting an existing
    // backup.
    public final int mode;
    /**
     * The mode is fixed by which constructor is used: the DeleteResultListener one deletes, the
     * FetchResultListener one lists.
     */
    private final static int DEFAULT_MODE = 0;
    private final static int GET_AVAILABLE_BACKUPS_MODE = 1;

    /**
     * Constructor for deleting a backup
     *
     * @param theApplicationContext        A context; its application context is kept
     * @param theDateFormat                The name of the backup file to delete
     * @param theListener The listener
     */
    public DriveBackupTask(final Context theApplicationContext,
                           final String theDateFormat,
                           final DeleteResultListener theListener) {
        mode = DEFAULT_MODE;
        // Fails at construction on a null listener rather than silently dropping the result later.
        Checks.checkNotNullParameter(theListener, "_listener");
        nameFormat = theDateFormat;
        appContext = theApplicationContext.getApplicationContext();
        // Held weakly; if the listener is collected before onPostExecute, the result is dropped.
        listenerRef = new WeakReference<>(theListener);
    }

    /**
     * Constructor for fetching the list of backups
     *
     * @param theApplicationContext        A context; its application context is kept
     * @param theDateFormat                The format used to build each backup's display date
     * @param theListener The listener
     */
    public DriveBackupTask(final Context theApplicationContext,
                           final String theDateFormat,
                           final FetchResultListener
                                   theListener) {
        mode = GET_AVAILABLE_BACKUPS_MODE;
        Checks.checkNotNullParameter(theListener, "fetchBackupsAsyncTaskListener");
        nameFormat = theDateFormat;
        appContext = theApplicationContext.getApplicationContext();
        listenerRef = new WeakReference<>(theListener);
    }

    @Override
    public final Object doInBackground(final Void... params) {

        Object result = null;
        boolean deleteGoodResult;

        switch (mode) {
            case DEFAULT_MODE:
                Checks.checkNotNullParameter(params, "params");
                Checks.checkNotNullExpressionValue(appContext, "applicationContext");
                //
                // Use an instance of Drive Service to do the work
                final DriveService driveService = new DriveService(appContext);
                // With no file of that name, DESTINATION_FOLDER_FAIL is the result and no delete
                // request is sent.
                final String backupFileId = driveService.findFileIdByName(nameFormat);
                // Delete the backup file (request type 1)
                final TaskResult2 resultCode =
                        (
                                backupFileId == null ?
                                        TaskResult2.DESTINATION_FOLDER_FAIL :
                                        (TaskResult2) DriveService.executeDriveCall(
                                                new DriveFileRequest(driveService, backupFileId,
                                                        1)).status
                        );

                // Remember the result
                deleteGoodResult = (resultCode == TaskResult2.SUCCESS);
                // The analytics event is logged only for a successful delete.
                if (deleteGoodResult) {
                    StorageUtils.logEvent(AnalyticsEvent.DELETE_BACKUP_ON_GOOGLE_DRIVE,
                            null);
                }

                // Always a Boolean in this mode, never null.
                result = deleteGoodResult;
                break;

            case GET_AVAILABLE_BACKUPS_MODE:
                Checks.checkNotNullParameter(params, "params");
                Checks.checkNotNullExpressionValue(appContext, "applicationContext");
                //
                // Use an instance of Drive Service to do the work
                final DriveService driveService2 = new DriveService(appContext);
                // Look up the backup folder
                final ResultPair searchResults = driveService2.findFirstFileId();
                //
                if ((TaskResult2) searchResults.status !=
                        TaskResult2.SUCCESS) {
                    // The lookup failed
                    StorageUtils.logEvent(
                            AnalyticsEvent.LOAD_BACKUPS_FROM_GOOGLE_DRIVE_ERROR,
                            searchResults.status.
                                    toString());
                } else if (searchResults.value == null) {
                    // No backup folder means no backups: an empty array, unlike the failure
                    // branches, which log an error and leave the result null.
                    result = new BackupInfo[0];
                } else {
                    final String folderId = (String) searchResults.value;
                    // List the files in the backup folder (request type 0)
                    final ResultPair backupFilesQueryResults =
                            DriveService.executeDriveCall(
                                    new DriveFileRequest(driveService2, folderId,
                                            0));
                    // On failure the error is logged and the result stays null, which
                    // onPostExecute passes on as the backup array.
                    if ((TaskResult2) backupFilesQueryResults.status != TaskResult2.SUCCESS) {
                        // Listing the files failed
                        StorageUtils.logEvent(
                                AnalyticsEvent.LOAD_BACKUPS_FROM_GOOGLE_DRIVE_ERROR,
                                backupFilesQueryResults.status.toString());
                    } else if (backupFilesQueryResults.value == null) {
                        // Initialize the array to 0 elements
                        result = new BackupInfo[0];
                    } else {
                        // Populate the result with an array of BackupInfo objects, one for each
                        // file returned by the query
                        final List<File> files =
                                ((FileList) backupFilesQueryResults.value).getFiles();
                        Checks.checkNotNullExpressionValue(files, "getFiles(...)");
                        // An empty folder gives an empty array and skips the sort.
                        if (files.isEmpty()) {
                            result = new BackupInfo[0];
                        } else {
                            // Prepare the array that will eventually be returned
                            final BackupInfo[] _result = new BackupInfo[files.size()];

                            // Every slot gets a BackupInfo in file order, so the sort never sees a
                            // null element.
                            for (int i = 0, _resultLength = _result.length; i < _resultLength; i++) {
                                // Check the name of the backup
                                final String fileName = files.get(i).getName();
                                final BackupInfo backup = new BackupInfo();

                                // A file without a name keeps the BackupInfo defaults.
                                if (fileName != null) {
                                    backup.fileName = fileName;
                                    backup.version = getVersionNumberFromName(fileName);
                                }

                                // Runs even for a null name; that returns null, which leaves
                                // displayDate null.
                                final String[] matches = parseBackupNameForDateComponents(fileName);

                                // The five parts are passed as strings in name order, so
                                // nameFormat chooses which appear; with parts "11", "22", "3333",
                                // "44", "55", the format "%3$s %4$s:%5$s" gives "3333 44:55".
                                if (matches != null) {
                                    // Found a matching filename

                                    // Build the display date from the name's date parts
                                    String displayName =
                                            String.format(
                                                    nameFormat,
                                                    matches[0]
                                                    ,
                                                    matches[1],
                                                    matches[2],
                                                    matches[3],
                                                    matches[4]
                                            );
                                    backup.displayDate = displayName;
                                } else {
                                    // This backup file is named incorrectly
                                    backup.displayDate = null;
                                }

                                _result[i] = backup;
                            }

                            // Sort the array
                            Arrays.sort(_result, (left, right) -> Integer.compare(left.version, right.version));

                            result = _result;
                        }
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Reads the version number from a backup file name, or -1 if it can't be read.
     */
    private static int getVersionNumberFromName(final String fileName) {
        // Group 6 is the version: a name ending "_v12.swe" gives 12. The lazy \d+? still takes
        // every digit, since ".swe" and the end anchor must follow. Called only with a non-null
        // name.
        final Matcher matcher = Pattern.compile(
                "^Releam_Backup_(\\d{2})-(\\d{2})-(\\d{4})_(\\d{2})-(\\d{2})_v(\\d+?).swe$")
                .matcher(fileName);
        // With the ^ and $ anchors, find only succeeds when the whole name matches.
        if (matcher.find()) {
            try {
                final String version = matcher.group(6);
                // A version too large for an int throws NumberFormatException and yields -1.
                return version != null ? Integer.parseInt(version) : -1;
            } catch (IllegalStateException | NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns the five date and time parts of a backup file name, or null if the name doesn't
     * match.
     */
    private static String[] parseBackupNameForDateComponents(final String fileName) {
        // Pattern.matcher throws NullPointerException on null, so a missing name is answered here.
        if (fileName == null) {
            return null;
        }
        final Matcher matcher = Pattern.compile(
                "^Releam_Backup_(\\d{2})-(\\d{2})-(\\d{4})_(\\d{2})-(\\d{2})_v(\\d+?).swe$")
                .matcher(fileName);
        if (matcher.find()) {
            try {
                // Only the date and time groups 1 to 5 are returned; the version group is left
                // out.
                return new String[]{matcher.group(1), matcher.group(2),
                        matcher.group(3), matcher.group(4), matcher.group(5)};
            } catch (IllegalStateException | IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (mode) {
            case DEFAULT_MODE:
                if (listenerRef.get() == null || result == null) {
                    // The UI Thread has been destroyed
                    return;
                }

                final DeleteResultListener simpleCallback =
                        (DeleteResultListener) listenerRef.get();

                // The list is reloaded whether the delete succeeded or not.
                if (simpleCallback != null) {
                    final boolean deleteGoodResult = (((Boolean) result));
                    // Reload the list of backups
                    simpleCallback.fragment.loadBackups();
                }
                break;

            case GET_AVAILABLE_BACKUPS_MODE:
                // Unlike delete mode, a null result is passed on and stored as the dialog's
                // backups after a failed fetch.
                if (listenerRef.get() == null) {
                    // The UI Thread has been destroyed
                    return;
                }

                // The weak reference can clear between the two get calls, hence the second null
                // check.
                final FetchResultListener fullCallback = (FetchResultListener) listenerRef.get();

                if (fullCallback != null) {
                    // Cast the result to an array of BackupInfo objects
                    final BackupInfo[] backups = (BackupInfo[]) result;

                    // Notify the UI Thread
                    fullCallback.fragment.backups = backups;
                    fullCallback.fragment.populateBackupList();

                }
                break;
        }
    }
}

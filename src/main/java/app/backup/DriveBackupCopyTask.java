/*
 * Backs up app storage to Google Drive and restores it, as a FileCopyTask whose overridden hooks
 * supply the source, destination, space check, copy, upload/download and rollback. Export reads
 * from the app storage folder and writes a new backup file in the temp folder, then uploads it as
 * a zip into a Drive folder named "Releam_Backups". Restore downloads the named backup into the
 * temp folder and saves the current storage and database there before anything is overwritten.
 * Progress is tracked in currentStep, which cleanup reads to decide how much to undo.
 * performSecondaryCopy rebuilds the mode flags and step from stored preferences.
 */
package app.backup;

import static app.backup.TaskResult2.*;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.cache.AppPreferenceManager;
import appcontext.AppContextProvider;
import app.dispatch.CallbackDispatcher;
import app.practice2.StorageInfo;
import app.storage2.StorageUtils;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.FileList;
import com.calvoza.releam.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Extension of {@link FileCopyTask} that stores its backups in the Google Drive.
 */
public final class DriveBackupCopyTask extends FileCopyTask {

    public static final int NONE = 0;
    /**
     * Drive wrapper shared by every method here for folder lookup, listing, name lookup, upload,
     * download and the revert request.
     */
    public final DriveService driveStorage;

    public DriveBackupCopyTask(CopyFilesTaskListener copyFilesTaskListener, Context context) {
        super(copyFilesTaskListener, context);
        driveStorage = new DriveService(context);
    }

    /**
     * Step 0 starts the sequence again, with a silent sign-in.
     */
    @Override
    public final void resetStep() {
        // Step 0 is also the stored value that performSecondaryCopy reports as CANCELLED.
        currentStep = 0;
        // The auth manager can be absent, and then no silent sign-in is attempted.
        final DriveAuthManager tInstance = DriveAuthManager.getInstance();
        if (tInstance != null)
            tInstance.silentSignIn(appContext);
    }

    @Override
    public final ResultPair resolveSource() {
        if (exportMode) {
            // When SD card storage is enabled, the source is the "Releam_Storage" folder under
            // that storage root. It is null if the path does not resolve or the folder is missing,
            // yet the status is still SUCCESS, so hasEnoughSpace is where a null source is
            // rejected.
            final boolean isDriveMode = AppPreferenceManager.isSdCardStoreEnabled(appContext);

            if (isDriveMode) {
                final StorageInfo storageInfo = StorageInfo.forPath(AppPreferenceManager.getSdCardPath());
                File externalFolder = null;

                if (storageInfo != null) {
                    final File storageFolder = new File(storageInfo.pathToStorage, "Releam_Storage");

                    if (storageFolder.exists())
                        externalFolder = storageFolder;
                }

                return new ResultPair(externalFolder, SUCCESS);
            } else
                return new ResultPair(StorageUtils.getStorageDir(appContext), SUCCESS);
        } else if (restoreMode) {
            // On restore the temp folder must exist and be listable. The source is the downloaded
            // backup file named backupName inside it, or null when no name is set.
            cleanupFolder = StorageUtils.getTempStorageDir(appContext);

            if (cleanupFolder != null && cleanupFolder.exists()) {
                final File[] files = cleanupFolder.listFiles();

                if (files == null)
                    return new ResultPair(null, BACKUP_FAIL);
            } else
                return new ResultPair(null, BACKUP_FAIL);

            final File sourceFolder = backupName != null ? new File(cleanupFolder, backupName) : null;

            return new ResultPair(sourceFolder, SUCCESS);
        }

        // Reached only when neither exportMode nor restoreMode is set.
        return new ResultPair(null, SOURCE_FOLDER_FAIL);
    }

    @Override
    public final ResultPair resolveDestination() {
        if (exportMode) {
            cleanupFolder = StorageUtils.getTempStorageDir(appContext);

            if (cleanupFolder != null && cleanupFolder.exists()) {
                final File[] files = cleanupFolder.listFiles();

                if (files == null)
                    return new ResultPair(null, BACKUP_FAIL);
            } else return new ResultPair(null, BACKUP_FAIL);

            // Looks up the Drive backup folder, and any failure status is passed back unchanged. A
            // SUCCESS result with a null id means the folder does not exist yet.
            final ResultPair folderResult = driveStorage.findFirstFileId();
            final TaskResult2 foundStatus = (TaskResult2) folderResult.status;

            if (foundStatus != SUCCESS)
                return new ResultPair(null, foundStatus);

            final String backupFolderId = (String) folderResult.value;

            // With no Drive folder there are no existing names to avoid, so an empty name array is
            // passed.
            if (backupFolderId == null) {
                final File destFolder = cleanupFolder != null ? StorageUtils.newBackupFile(new String[0], cleanupFolder) : null;

                return new ResultPair(destFolder, SUCCESS);
            }

            // Request mode 0 on the folder id, and its value is read below as a FileList.
            final ResultPair pair = DriveService.executeDriveCall(
                    new DriveFileRequest(driveStorage, backupFolderId, 0));
            final TaskResult2 listStatus = (TaskResult2) pair.status;

            if (listStatus != SUCCESS)
                return new ResultPair(null, listStatus);

            final FileList result = (FileList) pair.value;
            final File destFolder;

            if (result == null)
                return new ResultPair(null, DESTINATION_FOLDER_FAIL);
            else {
                final List<com.google.api.services.drive.model.File> files = result.getFiles();
                final String[] fileNames = new String[files.size()];

                // The names of the files already on Drive are collected and handed to
                // newBackupFile along with the temp folder.
                for (int i = 0, size = files.size(); i < size; i++) {
                    fileNames[i] = files.get(i).getName();
                }

                destFolder = cleanupFolder != null ? StorageUtils.newBackupFile(fileNames, cleanupFolder) : null;
            }

            return new ResultPair(destFolder, SUCCESS);
        } else if (restoreMode) {
            // The restore destination is resolved exactly as the export source is, so a restore
            // writes back to the folder an export reads from.
            final boolean isDriveMode = AppPreferenceManager.isSdCardStoreEnabled(appContext);

            if (isDriveMode) {
                final StorageInfo storageInfo = StorageInfo.forPath(AppPreferenceManager.getSdCardPath());
                File externalFolder = null;

                if (storageInfo != null) {
                    final File storageFolder = new File(storageInfo.pathToStorage, "Releam_Storage");

                    if (storageFolder.exists())
                        externalFolder = storageFolder;
                }

                return new ResultPair(externalFolder, SUCCESS);
            } else {
                return new ResultPair(StorageUtils.getStorageDir(appContext), SUCCESS);
            }
        }

        return new ResultPair(null, DESTINATION_FOLDER_FAIL);
    }

    @Override
    public final StorageInfo getStorageInfo() {
        // No storage info is offered for the Drive variant.
        return null;
    }

    @Override
    public final boolean hasEnoughSpace() {
        // Restore returns true once both folders are non-null. Export needs the database length
        // plus the source size free on the data partition, with more than 1000 KiB left over. For
        // example, 5,000,000 bytes free and 4,000,000 required leaves 976 KiB, which returns
        // false, while 1,100,000 bytes left gives 1074 KiB, which returns true.
        if (sourceFolder == null)
            return false;
        else {
            long freeSpace = 0, requiredDataSpace = 0;

            final long sourceSpace = StorageUtils.computeSize(sourceFolder);

            if (destFolder == null)
                return false;
            else {
                StorageUtils.computeSize(destFolder);

                if (exportMode) {
                    requiredDataSpace = (databaseFile != null ? databaseFile.length() : 0) + sourceSpace;
                    freeSpace = new StatFs(Environment.getDataDirectory().getAbsolutePath()).getAvailableBytes();
                }

                if (restoreMode)
                    return true;
                else if (requiredDataSpace >= 0
                        && ((freeSpace - requiredDataSpace) <= 0
                        || (freeSpace - requiredDataSpace) / 1024 <= 1000))
                    return false;
            }
        }

        return true;
    }

    @Override
    public final void prepareCopy() {
        // no-op.
    }

    @Override
    public final TaskResult2 performMainCopy() {
        // STEP_SEARCH is set before the temp folder is cleared, so a cleanup at this step only
        // empties the temp folder again.
        setStep(STEP_SEARCH);

        // In export mode, clearing the temp folder is the only work here, and its status is the
        // result.
        TaskResult2 status = deleteFolder(cleanupFolder, false, BACKUP_FAIL);

        if (status != SUCCESS)
            return status;

        if (restoreMode) {
            setStep(STEP_PREPARE);

            // Estimate total amount of data to be transferred
            if (destFolder != null) {
                // One unit per entry in the storage folder, plus one for the database copy.
                final File[] files = destFolder.listFiles();

                if (files != null && progress != null)
                    progress.total = files.length + 1;
            }

            // A return value of 0 from copyFolderContents counts as success, and anything else is
            // BACKUP_FAIL.
            final TaskResult2 copyStatus = copyFolderContents(destFolder, cleanupFolder, false, true) == 0
                    ? SUCCESS : BACKUP_FAIL;

            if (copyStatus != SUCCESS)
                return copyStatus;

            if (progress != null)
                progress.advanceCompleted();

            setStep(STEP_COPY_DATABASE);

            // The live database is saved into the temp folder next to the storage copy, so cleanup
            // can put it back.
            status = copyFileToFolder(databaseFile, cleanupFolder);

            if (status != SUCCESS)
                return status;

            if (progress != null)
                progress.advanceCompleted();
        }

        return status;
    }

    @Override
    public final TaskResult2 prepareDatabase() {
        return SUCCESS;
    }

    @Override
    public final void cleanup() {
        // Rollback depth follows currentStep. At STEP_SEARCH nothing has been copied or uploaded
        // yet.
        if (currentStep == STEP_SEARCH) {
            deleteFolderContents(cleanupFolder, false, true, true);

            return;
        }

        // For export, STEP_COPY or later means the temp folder may hold a backup file. STEP_VERIFY
        // or later means an upload may have happened, so the uploaded file is found on Drive by
        // the local file name and request mode 1 is sent for its id.
        if (exportMode && currentStep >= STEP_COPY) {
            if (progress != null)
                progress.addTotal(1);

            // revert
            if (currentStep >= STEP_VERIFY) {
                if (progress != null)
                    progress.addTotal(1);

                final String uploadedId = driveStorage.findFileIdByName(destFolder != null ? destFolder.getName() : null);

                if (uploadedId != null)
                    DriveService.executeDriveCall(new DriveFileRequest(driveStorage, uploadedId, 1));

                if (progress != null)
                    progress.advanceCompleted();

                // The step drops back after the Drive revert, so currentStep shows that only the
                // local cleanup is left.
                setStep(STEP_COPY);
            }

            deleteFolderContents(cleanupFolder, false, true, true);

            if (progress != null)
                progress.advanceCompleted();
        }

        // Each nested stage undoes one restore stage and lowers currentStep, so an interrupted
        // rollback resumes from the right point.
        if (restoreMode) {
            if (currentStep >= MODE_RESTORE) {
                // revert
                if (progress != null)
                    progress.addTotal(1);

                if (currentStep >= MODE_MERGE) {
                    if (progress != null)
                        progress.addTotal(1);

                    // Undoing the sync step clears the destination contents and the database
                    // entry. The step then drops to MODE_MERGE, so the checks below carry
                    // on with the merge rollback.
                    if (currentStep >= MODE_SYNC) {
                        if (progress != null)
                            progress.addTotal(1);

                        if (destFolder != null) {
                            final File[] files = destFolder.listFiles();

                            if (files != null && progress != null)
                                progress.total = files.length;
                        }

                        deleteFolderContents(destFolder, false, false, true);

                        if (progress != null)
                            progress.advanceCompleted();

                        if (progress != null)
                            progress.addTotal(1);

                        removeFileEntry(databaseFile, false);

                        if (progress != null)
                            progress.advanceCompleted();

                        setStep(MODE_MERGE);
                    }

                    // The saved database is found in the temp folder by file name and copied back
                    // over databaseFile. If no name matches, the database is left as it is.
                    final File[] files = cleanupFolder != null ? cleanupFolder.listFiles() : null;
                    File dbFile = null;

                    if (files != null) {
                        for (File file : files) {
                            if (AppContextProvider.isDatabaseFileName(file.getName())) {
                                dbFile = file;
                                break;
                            }
                        }
                    }

                    if (dbFile != null)
                        copyFileChecked(dbFile, databaseFile, false);

                    if (progress != null)
                        progress.advanceCompleted();

                    setStep(MODE_RESTORE);
                }

                // The total is set to the number of saved entries before the storage copy in the
                // temp folder is written back to the destination.
                if (cleanupFolder != null) {
                    final File[] files = cleanupFolder.listFiles();

                    if (files != null && progress != null)
                        progress.total = files.length;
                }

                copyFolderContents(cleanupFolder, destFolder, false, true);

                if (progress != null)
                    progress.advanceCompleted();
            }

            // The temp folder is emptied at the end of every restore cleanup, whatever the step.
            deleteFolderContents(cleanupFolder, false, true, true);
        }
    }

    @Override
    public final boolean shouldDeleteSource() {
        return false;
    }

    @Override
    public final boolean shouldOverwrite() {
        return false;
    }

    @Override
    public final TaskResult2 validateDestination() {
        // STEP_VERIFY is set before any Drive write, so a later cleanup also tries to remove the
        // uploaded file.
        setStep(STEP_VERIFY);

        publishProgressText(appContext.getString(R.string.copy_dialog_load_data));

        final ResultPair folderResult = driveStorage.findFirstFileId();
        final TaskResult2 folderStatus = (TaskResult2) folderResult.status;

        if (folderStatus != SUCCESS)
            return folderStatus;

        String googleDriveId = (String) folderResult.value;

        // No backup folder yet, so one is created with the Drive folder MIME type through
        // dispatcher mode 5, and its id is taken from the result.
        if (googleDriveId == null) {
            final com.google.api.services.drive.model.File folder = new com.google.api.services.drive.model.File();
            folder.setName("Releam_Backups");
            folder.setMimeType("application/vnd.google-apps.folder");

            final ResultPair createResult = DriveService.executeDriveCall(new CallbackDispatcher(driveStorage, folder, 5));
            final TaskResult2 status = (TaskResult2) createResult.status;

            if (status != SUCCESS)
                return status;

            googleDriveId = (String) createResult.value;
        }

        // Both the lookup and the create can leave the id null, and then the export cannot
        // continue.
        if (googleDriveId == null)
            return CANNOT_EXPORT;

        // Backup in Drive.
        publishProgressText(appContext.getString(R.string.copy_dialog_load_data));

        // The upload keeps the local backup file's name under the backup folder. Only the id field
        // is requested, and the result is the call's status.
        final com.google.api.services.drive.model.File backupFile = new com.google.api.services.drive.model.File();
        backupFile.setName(destFolder != null ? destFolder.getName() : null);
        backupFile.setParents(Collections.singletonList(googleDriveId));

        final FileContent content = new FileContent("application/zip", destFolder);

        return (TaskResult2) DriveService.executeDriveCall(
                () -> driveStorage.drive.files().create(backupFile, content).setFields("id").execute()).status;
    }

    @Override
    public final TaskResult2 preCheck() {
        // A missing Drive file gives CANNOT_IMPORT before anything local is touched.
        setStep(MODE_EXPORT);

        publishProgressText(appContext.getString(R.string.copy_dialog_download_data));
        String googleDriveId = driveStorage.findFileIdByName(backupName);

        if (googleDriveId == null)
            return CANNOT_IMPORT;

        publishProgressText(appContext.getString(R.string.copy_dialog_download_data));

        // Any earlier file at the download path is deleted first, so the download writes into a
        // fresh file.
        if (sourceFolder != null && sourceFolder.exists())
            StorageUtils.deleteRecursively(appContext, sourceFolder);

        final OutputStream os;
        try {
            // If the local file cannot be opened, the import is refused without calling Drive.
            os = new BufferedOutputStream(new FileOutputStream(sourceFolder));
        } catch (FileNotFoundException e) {
            return CANNOT_IMPORT;
        }

        final String downloadId = googleDriveId;
        // The media download streams into os. The lambda returns null because only the call status
        // is used.
        final ResultPair rFile = DriveService.executeDriveCall(() -> {
            driveStorage.drive.files().get(downloadId).executeMediaAndDownloadTo(os);
            return null;
        });

        // The stream is closed whatever the download result, close errors are ignored, and the
        // download status is returned.
        try {
            os.close();
        } catch (IOException ignored) {
        }

        return (TaskResult2) rFile.status;
    }

    @Override
    public final TaskResult2 performSecondaryCopy() {
        // Mode codes 1 to 4 set one flag each. The default of -1 sets none, and then both branches
        // below are skipped and SUCCESS is returned.
        final int taskMode = AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", -1);

        // Set task mode.
        if (taskMode == 1) exportMode = true;
        if (taskMode == 2) restoreMode = true;
        if (taskMode == 3) mergeMode = true;
        if (taskMode == 4) syncMode = true;

        // The stored step is restored so that cleanup can roll back the right stages. A stored 0
        // means the task was reset and is treated as cancelled.
        currentStep = AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_ACTION_KEY", -1);

        if (currentStep == 0)
            return CANCELLED;

        if (exportMode) {
            final String exportFilePath = AppPreferenceManager.getPreferences()
                    .getString("com.releam.AppPreferenceManager.COPY_TASK_EXPORT_FILE_PATH_KEY", null);

            // Export needs the stored path of the backup file it was writing. Without it, neither
            // the local file nor the Drive copy can be located.
            if (exportFilePath == null)
                return DESTINATION_FOLDER_FAIL;
            else destFolder = new File(exportFilePath);

            cleanupFolder = StorageUtils.getTempStorageDir(appContext);

            if (cleanupFolder == null || !cleanupFolder.exists())
                return BACKUP_FAIL;
        }

        if (restoreMode) {
            // restoreMode is already set here, so resolveDestination takes its restore branch and
            // returns the storage folder.
            ResultPair destPair = resolveDestination();
            TaskResult2 status = (TaskResult2) destPair.status;

            if (status != SUCCESS)
                return status;

            destFolder = (File) destPair.value;

            if (destFolder == null)
                return DESTINATION_FOLDER_FAIL;

            cleanupFolder = StorageUtils.getTempStorageDir(appContext);

            if (cleanupFolder == null || !cleanupFolder.exists())
                return BACKUP_FAIL;

            // The database path is only needed when the step reached the merge stage, because
            // cleanup then copies the saved database over it.
            if (currentStep >= MODE_MERGE) {
                databaseFile = appContext.getDatabasePath("releam.db");

                if (databaseFile == null)
                    return DATABASE_FAIL;
            }
        }

        return SUCCESS;
    }
}

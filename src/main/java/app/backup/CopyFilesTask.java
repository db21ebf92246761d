/*
 * Supplies the mode-specific steps of a folder copy task for four modes chosen by flags: export
 * (the data folder into a new backup file under the storage root), restore (a named backup file
 * into the data folder), merge (the internal storage folder into the volume's storage folder) and
 * sync (the volume's data folder back to internal storage). resolveSource and resolveDestination
 * pick paths from the volume held in storage and from the sd-card preference. Before a restore,
 * performMainCopy snapshots the live data and database into a temp folder. After an interruption,
 * performSecondaryCopy reloads the mode and step from preferences and refills destFolder,
 * sourceFolder, cleanupFolder and databaseFile, which cleanup then reads to undo only the phases
 * that had started. hasEnoughSpace compares a per-mode byte estimate with free space.
 */
package app.backup;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;


import androidx.documentfile.provider.DocumentFile;
import app.practice2.StorageInfo;
import app.cache.AppPreferenceManager;
import appcontext.AppContextProvider;
import w8.Checks;
import app.storage2.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public final class CopyFilesTask extends FileCopyTask
{
    /**
     * Volume the task works on. It may be null: each method that reads it tests for null first,
     * and then returns a null path, a failure status or false instead of throwing.
     */
    public final StorageInfo storage;

    /**
     * Only the listener is checked for null, and only after the super call. A null storage is
     * accepted here and handled later by each method.
     */
    public CopyFilesTask(StorageInfo storage, CopyFilesTaskListener copyResultHandler, Context context)
    {
        super(copyResultHandler, context);
        Checks.checkParameterNotNull(copyResultHandler, "copyFilesTaskListener");
        this.storage = storage;
    }

    /**
     * No pre-checks are done for any mode; missing volumes and folders are reported later by the
     * resolve methods and by prepareDatabase.
     */
    @Override
    public final TaskResult2 preCheck()
    {
        return TaskResult2.SUCCESS;
    }

    /**
     * Returns SUCCESS with a null file in several cases (folder missing or not writable, sd-card
     * folder absent, null volume in merge), so callers must test the value as well as the status,
     * as performSecondaryCopy does. An export with a null storage skips the first branch and ends
     * in DESTINATION_FOLDER_FAIL unless another mode flag is also set.
     */
    @Override
    public final ResultPair resolveDestination()
    {
        Context context = appContext;

        if (exportMode && storage != null)
        {
            File backupFile = null;
            Checks.checkParameterNotNull(context, "context");
            StorageInfo storageInfo = storage;
            File backupsFolder = new File(storageInfo.pathToRoot, "Releam_Backups");
            // An existing backups folder is kept without the writability test; a missing one is
            // kept only if isWritableDir accepts it for this volume, otherwise no backup file is
            // produced.
            if (!backupsFolder.exists() && !StorageUtils.isWritableDir(context, storageInfo, backupsFolder, false))
            {
                backupsFolder = null;
            }
            if (backupsFolder != null)
            {
                // The folder may still not exist here, because the check above only required it to
                // be writable; in that case no names are listed and fileNames stays empty.
                File backupsFolder1 = new File(storageInfo.pathToRoot, "Releam_Backups");
                if (!backupsFolder1.exists())
                {
                    backupsFolder1 = null;
                }
                // An empty array is passed on whenever the folder is missing or its document
                // cannot be resolved as a directory, so newBackupFile then sees no earlier
                // backups.
                String[] fileNames = new String[0];
                if (backupsFolder1 != null)
                {
                    // Listing goes through a DocumentFile for this volume rather than
                    // File.listFiles, so existing backups are found through the document API.
                    DocumentFile resolver = StorageUtils.resolveDocumentFor(context, storageInfo, backupsFolder1, true);
                    if (resolver != null && resolver.isDirectory())
                    {
                        DocumentFile[] children = resolver.listFiles();
                        ArrayList<String> names = new ArrayList<>(children.length);
                        for (DocumentFile doc : children)
                        {
                            // Names come from the _display_name column of the document. Entries
                            // without a name are skipped, and both tests are substring matches,
                            // not prefix or suffix checks.
                            String name = doc.getName();
                            if (name != null && name.contains("Releam_Backup") && name.contains(".swe"))
                            {
                                names.add(name);
                            }
                        }
                        fileNames = names.toArray(new String[0]);
                    }
                }
                // Receives the names of existing backups found above together with the folder the
                // new file belongs in. backupFile stays null when backupsFolder was dropped, and
                // the result is still SUCCESS.
                backupFile = StorageUtils.newBackupFile(fileNames, backupsFolder);
            }
            return new ResultPair(backupFile, TaskResult2.SUCCESS);
        }
        else if (restoreMode)
        {
            File destination = null;
            // With the sd-card store preference on, a restore lands in the storage folder on the
            // volume, but only if that folder already exists; otherwise the path is null. With it
            // off, the internal storage directory is used and storage is not read.
            if (AppPreferenceManager.isSdCardStoreEnabled(context))
            {
                if (storage != null)
                {
                    File storageFolder = new File(storage.pathToStorage, "Releam_Storage");
                    if (storageFolder.exists())
                    {
                        destination = storageFolder;
                    }
                }
                return new ResultPair(destination, TaskResult2.SUCCESS);
            }
            else
            {
                destination = StorageUtils.getStorageDir(context);
                return new ResultPair(destination, TaskResult2.SUCCESS);
            }
        }
        else
        {
            File destination2 = null;
            // Merge writes into the volume's storage directory and sync writes into internal
            // storage, the reverse of their sources in resolveSource. Any other combination of
            // flags gives DESTINATION_FOLDER_FAIL.
            if (mergeMode)
            {
                if (storage != null)
                {
                    destination2 = StorageUtils.getStorageDirFor(context, storage);
                }
                return new ResultPair(destination2, TaskResult2.SUCCESS);
            }
            else
            {
                if (syncMode)
                {
                    destination2 = StorageUtils.getStorageDir(context);
                    return new ResultPair(destination2, TaskResult2.SUCCESS);
                }
                return new ResultPair(null, TaskResult2.DESTINATION_FOLDER_FAIL);
            }
        }
    }

    /**
     * Mirrors resolveDestination: the export source uses the same rule as the restore destination,
     * and the merge and sync sources are swapped relative to their destinations. As there, SUCCESS
     * may come with a null file.
     */
    @Override
    public final ResultPair resolveSource()
    {
        if (exportMode)
        {
            File source = null;
            if (AppPreferenceManager.isSdCardStoreEnabled(appContext))
            {
                if (storage != null)
                {
                    File sourceFolder = new File(storage.pathToStorage, "Releam_Storage");
                    if (sourceFolder.exists())
                    {
                        source = sourceFolder;
                    }
                }
                return new ResultPair(source, TaskResult2.SUCCESS);
            }
            else
            {
                source = StorageUtils.getStorageDir(appContext);
                return new ResultPair(source, TaskResult2.SUCCESS);
            }
        }
        else if (restoreMode && storage != null)
        {
            // Name of the backup chosen for a restore, held by the base task. Only the backups
            // folder is checked for existence, not the file itself.
            String backupName = this.backupName;
            if (backupName != null)
            {
                File backupFile = null;
                File backupsFolder = new File(storage.pathToRoot, "Releam_Backups");
                if (!backupsFolder.exists())
                {
                    backupsFolder = null;
                }
                if (backupsFolder != null)
                {
                    backupFile = new File(backupsFolder, backupName);
                }
                return new ResultPair(backupFile, TaskResult2.SUCCESS);
            }
            else
            {
                // A restore with no backup name fails here. A restore with a null storage skips
                // this branch and ends in SOURCE_FOLDER_FAIL, unless the merge or sync flag is
                // also set.
                return new ResultPair(null, TaskResult2.SOURCE_FOLDER_FAIL);
            }
        }
        else
        {
            if (mergeMode)
            {
                File source2 = StorageUtils.getStorageDir(appContext);
                return new ResultPair(source2, TaskResult2.SUCCESS);
            }
            else
            {
                if (syncMode)
                {
                    File source3 = null;
                    if (storage != null)
                    {
                        File sourceFolder2 = new File(storage.pathToStorage, "Releam_Storage");
                        if (sourceFolder2.exists())
                        {
                            source3 = sourceFolder2;
                        }
                    }
                    return new ResultPair(source3, TaskResult2.SUCCESS);
                }
                return new ResultPair(null, TaskResult2.SOURCE_FOLDER_FAIL);
            }
        }
    }

    @Override
    public final TaskResult2 prepareDatabase()
    {
        // A non-null value under this preference key is what marks the task as using an external
        // store. With no value, nothing needs refreshing and the volume may be null.
        boolean isExternalStore = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.SD_CARD_TEMP_PATH_KEY", null) != null;
        if (!isExternalStore)
        {
            return TaskResult2.SUCCESS;
        }
        if (storage == null)
        {
            return TaskResult2.SD_CARD_IS_NOT_EXIST;
        }

        // Access to the volume is refreshed through the app context only when the stored path is
        // present and a volume was given.
        storage.refreshAccess(appContext);
        return TaskResult2.SUCCESS;
    }

    @Override
    public final void prepareCopy()
    {
        int i = AppPreferenceManager.sdCardStoreCache;
        StorageInfo storageMetaData = storage;
        // Stores the volume's storage path, or null when there is no volume, through the
        // preference manager before copying starts.
        AppPreferenceManager.setSdCardTempPath(storageMetaData != null ? storageMetaData.pathToStorage : null);
        TaskResult2 taskResult = TaskResult2.SUCCESS;
    }

    @Override
    public final StorageInfo getStorageInfo()
    {
        return storage;
    }

    /**
     * Destination checks always pass here. Null destinations are caught instead by the callers of
     * resolveDestination.
     */
    @Override
    public final TaskResult2 validateDestination()
    {
        return TaskResult2.SUCCESS;
    }

    /**
     * Both flags are fixed to true for every mode; nothing in this class varies them with the mode
     * flags.
     */
    @Override
    public final boolean shouldDeleteSource()
    {
        return true;
    }

    @Override
    public final boolean shouldOverwrite()
    {
        return true;
    }

    // Rolls back whatever the interrupted task had already done, depending on the saved step
    @Override
    public final void cleanup()
    {
        // The step is read once into i3. The setStep calls below update the stored step so that a
        // rollback interrupted again resumes later, but every check in this call still uses the
        // step it started with. For example, a merge begun at STEP_THREE is stored as STEP_TWO
        // after the copy-back, while i3 stays STEP_THREE.
        int i3 = currentStep;
        // Steps in this range are set only while performMainCopy copies the current data into
        // the temp folder, before the destination is touched. Emptying the temp folder is
        // therefore the whole rollback.
        if (i3 >= STEP_SEARCH && i3 <= STEP_COPY_DATABASE)
        {
            deleteFolderContents(cleanupFolder, false, true, true);
        }
        else
        {
            // Each mode block below tests its own flag, so a rollback only undoes the phases of
            // the mode that was recorded. An export below STEP_COPY does nothing here.
            boolean isBackup = exportMode;
            // An export past STEP_COPY may have left a partial backup file at destFolder, and it
            // is removed whole. performSecondaryCopy reloads that path from the saved export path.
            if (isBackup && i3 >= STEP_COPY)
            {
                // Progress follows one pattern in every phase: add one unit to the total before
                // the work and advance the completed count after it. A null tracker skips only the
                // counting, never the work.
                ProgressTracker tracker = progress;
                if (tracker != null)
                {
                    tracker.addTotal(1);
                }
                // For an export, destFolder holds the backup file path, so this removes the file
                // itself, not a folder's contents.
                removeFileEntry(destFolder, true);
                ProgressTracker tracker2 = progress;
                if (tracker2 != null)
                {
                    tracker2.advanceCompleted();
                }
            }
            boolean isMerge = mergeMode;
            // Filled only by the restore block below, when a database file is found in the temp
            // snapshot.
            File restoredDatabase = null;
            if (isMerge)
            {
                // At STEP_ONE nothing in the merge has been written yet. The method returns at
                // once, which also skips the sync and restore blocks.
                if (i3 == STEP_ONE)
                {
                    return;
                }
                File destFolder = this.destFolder;
                File[] destItems;
                Integer destFolderCount;
                // Counts the entries directly inside the destination, or null when the folder is
                // unset or cannot be listed. The count, not a byte size, is written to totalBytes;
                // a destination with 12 entries sets totalBytes to 12.
                if (destFolder != null && (destItems = destFolder.listFiles()) != null)
                {
                    destFolderCount = destItems.length;
                }
                else
                {
                    destFolderCount = null;
                }
                if (i3 >= STEP_TWO)
                {
                    ProgressTracker tracker3 = progress;
                    if (tracker3 != null)
                    {
                        // One unit covers emptying the destination; STEP_THREE adds a second one
                        // for the copy-back, so that step counts 2 units against 1 for STEP_TWO.
                        tracker3.addTotal(1);
                    }
                    // At STEP_THREE, items may already be gone from the source, so the
                    // destination contents are copied back first. The step then drops to
                    // STEP_TWO so that an interrupted rollback does not copy back twice.
                    if (i3 == STEP_THREE)
                    {
                        ProgressTracker tracker4 = progress;
                        if (tracker4 != null)
                        {
                            tracker4.addTotal(1);
                        }
                        if (destFolderCount != null)
                        {
                            ProgressTracker tracker5 = progress;
                            if (tracker5 != null)
                            {
                                int count = destFolderCount;
                                tracker5.totalBytes = count;
                            }
                        }
                        File srcFolder = sourceFolder;
                        // Copies in the reverse direction of the merge, from the destination back
                        // into the source, so items already moved out of the source are put back
                        // before the destination is emptied.
                        copyFolderContents(this.destFolder, srcFolder, false, true);
                        ProgressTracker tracker6 = progress;
                        if (tracker6 != null)
                        {
                            tracker6.advanceCompleted();
                        }
                        setStep(STEP_TWO);
                    }
                    if (destFolderCount != null)
                    {
                        ProgressTracker tracker7 = progress;
                        if (tracker7 != null)
                        {
                            int count2 = destFolderCount;
                            tracker7.totalBytes = count2;
                        }
                    }
                    // Empties the destination, removing what the merge had copied. Below STEP_TWO
                    // this block does no work.
                    deleteFolderContents(this.destFolder, false, true, true);
                    ProgressTracker tracker8 = progress;
                    if (tracker8 != null)
                    {
                        tracker8.advanceCompleted();
                    }
                }
            }
            boolean isSync = syncMode;
            if (isSync)
            {
                // The sync rollback mirrors the merge one with its own steps: STEP_FOUR returns at
                // once (and skips the restore block), STEP_SIX copies back and drops to STEP_FIVE,
                // and every step from STEP_FIVE on empties the destination.
                if (i3 == STEP_FOUR)
                {
                    return;
                }
                File destFolder = this.destFolder;
                File[] destItems;
                Integer destFolderCount;
                if (destFolder != null && (destItems = destFolder.listFiles()) != null)
                {
                    destFolderCount = destItems.length;
                }
                else
                {
                    destFolderCount = null;
                }
                if (i3 >= STEP_FIVE)
                {
                    ProgressTracker tracker9 = progress;
                    if (tracker9 != null)
                    {
                        tracker9.addTotal(1);
                    }
                    if (i3 == STEP_SIX)
                    {
                        ProgressTracker tracker10 = progress;
                        if (tracker10 != null)
                        {
                            tracker10.addTotal(1);
                        }
                        if (destFolderCount != null)
                        {
                            ProgressTracker tracker11 = progress;
                            if (tracker11 != null)
                            {
                                int count3 = destFolderCount;
                                tracker11.totalBytes = count3;
                            }
                        }
                        File srcFolder = sourceFolder;
                        // Puts the destination contents back into the source before they are
                        // deleted below, as in the merge case.
                        copyFolderContents(this.destFolder, srcFolder, false, true);
                        ProgressTracker tracker12 = progress;
                        if (tracker12 != null)
                        {
                            tracker12.advanceCompleted();
                        }
                        setStep(STEP_FIVE);
                    }
                    if (destFolderCount != null)
                    {
                        ProgressTracker tracker13 = progress;
                        if (tracker13 != null)
                        {
                            int count4 = destFolderCount;
                            tracker13.totalBytes = count4;
                        }
                    }
                    // The second argument is false here, while the merge rollback passes true; the
                    // other arguments are the same.
                    deleteFolderContents(this.destFolder, false, false, true);
                    ProgressTracker tracker14 = progress;
                    if (tracker14 != null)
                    {
                        tracker14.advanceCompleted();
                    }
                }
            }
            boolean isRestore = restoreMode;
            if (isRestore)
            {
                // A restore is undone in reverse phase order: CLEAR, then DATABASE, then COPY. The
                // nested >= checks rely on MODE_SYNC < MODE_MERGE <
                // MODE_RESTORE.
                if (i3 >= MODE_SYNC)
                {
                    ProgressTracker tracker15 = progress;
                    if (tracker15 != null)
                    {
                        tracker15.addTotal(1);
                    }
                    if (i3 >= MODE_MERGE)
                    {
                        ProgressTracker tracker16 = progress;
                        if (tracker16 != null)
                        {
                            tracker16.addTotal(1);
                        }
                        if (i3 >= MODE_RESTORE)
                        {
                            ProgressTracker tracker17 = progress;
                            if (tracker17 != null)
                            {
                                tracker17.addTotal(1);
                            }
                            // Counts the destination entries for the tracker, then empties the
                            // destination. The current database file is removed next, and
                            // MODE_MERGE is recorded so that a repeated rollback does not clear
                            // again.
                            File destFolder = this.destFolder;
                            if (destFolder != null)
                            {
                                File[] items = destFolder.listFiles();
                                if (items != null)
                                {
                                    int itemCount = items.length;
                                    ProgressTracker tracker18 = progress;
                                    if (tracker18 != null)
                                    {
                                        // At MODE_RESTORE the tracker receives 4 units in all
                                        // (clear, database removal, database restore, data copy)
                                        // and 4 advances. At MODE_MERGE it receives 2 units and 2
                                        // advances.
                                        tracker18.totalBytes = itemCount;
                                    }
                                }
                            }
                            deleteFolderContents(this.destFolder, false, false, true);
                            ProgressTracker tracker19 = progress;
                            if (tracker19 != null)
                            {
                                tracker19.advanceCompleted();
                            }
                            ProgressTracker tracker20 = progress;
                            if (tracker20 != null)
                            {
                                tracker20.addTotal(1);
                            }
                            removeFileEntry(databaseFile, false);
                            ProgressTracker tracker21 = progress;
                            if (tracker21 != null)
                            {
                                tracker21.advanceCompleted();
                            }
                            setStep(MODE_MERGE);
                        }
                        // Takes the first file in the temp snapshot whose name the app context
                        // accepts as a database file name. The loop stops at that match.
                        File backupFolder = cleanupFolder;
                        if (backupFolder != null)
                        {
                            File[] items2 = backupFolder.listFiles();
                            if (items2 != null)
                            {
                                for (File item : items2)
                                {
                                    if (AppContextProvider.isDatabaseFileName(item.getName()))
                                    {
                                        restoredDatabase = item;
                                        break;
                                    }
                                }
                            }
                        }
                        // When no database file is in the snapshot, nothing is copied back; the
                        // progress still advances and the step still drops to MODE_SYNC.
                        if (restoredDatabase != null)
                        {
                            copyFileChecked(restoredDatabase, databaseFile, false);
                        }
                        ProgressTracker tracker22 = progress;
                        if (tracker22 != null)
                        {
                            tracker22.advanceCompleted();
                        }
                        setStep(MODE_SYNC);
                    }
                    File backupFolder2 = cleanupFolder;
                    if (backupFolder2 != null)
                    {
                        // As elsewhere, the number of entries, not bytes, goes into totalBytes
                        // before the snapshot is copied back.
                        File[] items3 = backupFolder2.listFiles();
                        if (items3 != null)
                        {
                            int len1 = items3.length;
                            ProgressTracker tracker23 = progress;
                            if (tracker23 != null)
                            {
                                tracker23.totalBytes = len1;
                            }
                        }
                    }
                    // Puts the snapshot taken by performMainCopy back into the destination.
                    copyFolderContents(cleanupFolder, destFolder, false, true);
                    ProgressTracker tracker24 = progress;
                    if (tracker24 != null)
                    {
                        tracker24.advanceCompleted();
                    }
                }
                // This runs for every restore rollback, even below MODE_SYNC, so the temp
                // snapshot is emptied whenever a restore is rolled back.
                deleteFolderContents(cleanupFolder, false, true, true);
            }
        }
    }

    /**
     * Only a restore does work here; every other mode returns SUCCESS without touching any file.
     * For a restore, destFolder holds the live data that is about to be overwritten, which is why
     * it is the source of the snapshot.
     */
    @Override
    public final TaskResult2 performMainCopy()
    {
        File tempFolder;
        if (restoreMode)
        {
            tempFolder = StorageUtils.getTempStorageDir(appContext);
            // The temp folder is stored in cleanupFolder before the existence test, so cleanup may
            // see it even when this method then fails with BACKUP_FAIL.
            cleanupFolder = tempFolder;
            if (tempFolder != null && tempFolder.exists())
            {
                File[] items = tempFolder.listFiles();
                // A temp folder that exists but cannot be listed is treated as unusable, and the
                // restore fails before any step is recorded.
                if (items == null)
                {
                    return TaskResult2.BACKUP_FAIL;
                }
                // Each step is set before its phase. When cleanup sees a step from
                // STEP_SEARCH to STEP_COPY_DATABASE, it only empties the temp folder.
                setStep(STEP_SEARCH);
                // Empties the temp folder first. Leftover files from an earlier run would
                // otherwise be copied back into the destination by a later cleanup.
                TaskResult2 result = deleteFolder(cleanupFolder, false, TaskResult2.BACKUP_FAIL);
                if (result != TaskResult2.SUCCESS)
                {
                    return result;
                }
                setStep(STEP_PREPARE);
                File sourceFolderRoot = destFolder;
                if (sourceFolderRoot != null)
                {
                    File[] sourceItems = sourceFolderRoot.listFiles();
                    if (sourceItems != null)
                    {
                        // The entry count plus one for the database file becomes totalBytes; a
                        // data folder with 7 entries gives 8.
                        int sourceItemCount = sourceItems.length + 1;
                        ProgressTracker progressTracker = progress;
                        if (progressTracker != null)
                        {
                            progressTracker.totalBytes = sourceItemCount;
                        }
                    }
                }

                File originalSourceFolder = destFolder;
                File tempDestinationFolder = cleanupFolder;
                // copyFolderContents reports success as 0 here; any other return value turns into
                // BACKUP_FAIL.
                result = copyFolderContents(originalSourceFolder, tempDestinationFolder, false, true) == 0
                        ? TaskResult2.SUCCESS : TaskResult2.BACKUP_FAIL;
                if (result != TaskResult2.SUCCESS)
                {
                    return result;
                }
                ProgressTracker progressTracker2 = progress;
                if (progressTracker2 != null)
                {
                    progressTracker2.advanceCompleted();
                }
                setStep(STEP_COPY_DATABASE);
                File sourceFile = databaseFile;
                File tempDirectory = cleanupFolder;
                // The database is copied into the temp folder last, after the data snapshot.
                // cleanup looks for it in this same folder when it restores.
                result = copyFileToFolder(sourceFile, tempDirectory);
                if (result != TaskResult2.SUCCESS)
                {
                    return result;
                }
                ProgressTracker progressTracker3 = progress;
                if (progressTracker3 != null)
                {
                    progressTracker3.advanceCompleted();
                }
                return result;
            }
            return TaskResult2.BACKUP_FAIL;
        }
        return TaskResult2.SUCCESS;
    }

    @Override
    public final TaskResult2 performSecondaryCopy()
    {
        // Rebuilds the mode from its saved number: 1 export, 2 restore, 3 merge, 4 sync. A missing
        // key gives -1 and sets no flag. Flags are only ever set to true here, never cleared.
        int mode = AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", -1);
        if (mode == 1)
        {
            exportMode = true;
        }
        if (mode == 2)
        {
            restoreMode = true;
        }
        if (mode == 3)
        {
            mergeMode = true;
        }
        if (mode == 4)
        {
            syncMode = true;
        }

        // The saved step replaces currentStep and is -1 when absent. A saved step of 0 ends the
        // method at once with CANCELLED, before any folder is resolved.
        int currentStep1 = AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_ACTION_KEY", -1);
        currentStep = currentStep1;

        if (currentStep1 == 0)
        {
            return TaskResult2.CANCELLED;
        }
        if (exportMode)
        {
            // An export rollback only needs the backup file path that was saved for the export;
            // without it the task cannot locate what to remove.
            String destFolderPath = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.COPY_TASK_EXPORT_FILE_PATH_KEY", null);
            if (destFolderPath == null)
            {
                return TaskResult2.DESTINATION_FOLDER_FAIL;
            }
            File destinationFolder = new File(destFolderPath);
            destFolder = destinationFolder;
        }
        int currentStep1Primitive = currentStep;
        // Only steps from STEP_TWO on need folders. The source is resolved only at
        // STEP_THREE, because only that rollback copies back into it.
        if (mergeMode && currentStep1Primitive >= STEP_TWO)
        {
            if (currentStep1Primitive == STEP_THREE)
            {
                ResultPair sourceResult = resolveSource();
                TaskResult2 sourceState = (TaskResult2) sourceResult.status;
                if (sourceState != TaskResult2.SUCCESS)
                {
                    return sourceState;
                }
                File sourceFile = (File) sourceResult.value;
                sourceFolder = sourceFile;
                if (sourceFile == null)
                {
                    return TaskResult2.SOURCE_FOLDER_FAIL;
                }
            }
            // Reached for any merge step from STEP_TWO on. A null destination is turned into
            // DESTINATION_FOLDER_FAIL even though resolveDestination returned SUCCESS.
            ResultPair destinationResult = resolveDestination();
            TaskResult2 destinationState = (TaskResult2) destinationResult.status;
            if (destinationState != TaskResult2.SUCCESS)
            {
                return destinationState;
            }
            File destFile = (File) destinationResult.value;
            destFolder = destFile;
            if (destFile == null)
            {
                return TaskResult2.DESTINATION_FOLDER_FAIL;
            }
        }
        int currentStep2 = currentStep;
        if (syncMode && currentStep2 >= STEP_FIVE)
        {
            // Same pattern as merge: the source is resolved only at STEP_SIX, where the rollback
            // copies the destination back into it.
            if (currentStep2 == STEP_SIX)
            {
                ResultPair sourceResult = resolveSource();
                TaskResult2 sourceState = (TaskResult2) sourceResult.status;
                if (sourceState != TaskResult2.SUCCESS)
                {
                    return sourceState;
                }
                File sourceFile = (File) sourceResult.value;
                sourceFolder = sourceFile;
                if (sourceFile == null)
                {
                    return TaskResult2.SOURCE_FOLDER_FAIL;
                }
            }
            ResultPair destinationResult = resolveDestination();
            TaskResult2 destinationState = (TaskResult2) destinationResult.status;
            if (destinationState != TaskResult2.SUCCESS)
            {
                return destinationState;
            }
            File destFile = (File) destinationResult.value;
            destFolder = destFile;
            if (destFile == null)
            {
                return TaskResult2.DESTINATION_FOLDER_FAIL;
            }
        }
        // A restore rollback always needs the destination and an existing temp folder holding the
        // snapshot. The database path is needed only from MODE_MERGE on, where cleanup
        // removes and replaces it.
        if (restoreMode)
        {
            ResultPair destinationResult = resolveDestination();
            TaskResult2 destinationState = (TaskResult2) destinationResult.status;
            if (destinationState != TaskResult2.SUCCESS)
            {
                return destinationState;
            }
            File destFile = (File) destinationResult.value;
            destFolder = destFile;
            if (destFile == null)
            {
                return TaskResult2.DESTINATION_FOLDER_FAIL;
            }
            File tempStorageDir = StorageUtils.getTempStorageDir(appContext);
            cleanupFolder = tempStorageDir;
            if (tempStorageDir == null || !tempStorageDir.exists())
            {
                return TaskResult2.BACKUP_FAIL;
            }
            if (currentStep >= MODE_MERGE)
            {
                // The database path is rebuilt from the app context, using the database name given
                // in the call.
                File databaseFileRef = appContext.getDatabasePath("releam.db");
                databaseFile = databaseFileRef;
                if (databaseFileRef == null)
                {
                    return TaskResult2.DATABASE_FAIL;
                }
            }
        }
        return TaskResult2.SUCCESS;
    }

    // Enough space means more than about 1000 KB stay free after the copy
    @Override
    public final boolean hasEnoughSpace()
    {
        // Sizes are computed once and are null when the folder is unset. Each mode block below
        // overwrites requiredBytes and availableBytes, so if several flags are set, the last
        // matching block (export, merge, sync, then restore) decides.
        Long folderSize = sourceFolder != null ? StorageUtils.computeSize(sourceFolder) : null;
        Long destinationFolderSize = destFolder != null ? StorageUtils.computeSize(destFolder) : null;
        Long databaseFileSize = null;
        StorageInfo storageInfo = storage;
        boolean isBackup = exportMode;
        long requiredBytes;
        long availableBytes;
        if (isBackup)
        {
            Long dbFileSize = databaseFile != null ? Long.valueOf(databaseFile.length()) : null;
            // Export needs room for the source folder plus the database file; if either size is
            // unknown, 0 bytes are required. Free space comes from the volume, and a null volume
            // means not enough space.
            if (folderSize != null && dbFileSize != null)
            {
                long folderSize2 = folderSize;
                requiredBytes = dbFileSize + folderSize2;
            }
            else
            {
                requiredBytes = 0L;
            }
            if (storageInfo == null)
            {
                return false;
            }
            availableBytes = storageInfo.getAvailableBytes2();
        }
        else
        {
            availableBytes = 0L;
            requiredBytes = 0L;
        }
        boolean isMerge = mergeMode;
        if (isMerge)
        {
            if (folderSize != null && destinationFolderSize != null)
            {
                // Merge needs only the difference between source and destination sizes; for
                // example, 500 MB against 200 MB requires 300 MB. A destination larger than the
                // source gives a negative value.
                requiredBytes = folderSize - destinationFolderSize;
            }
            if (storageInfo == null)
            {
                return false;
            }
            availableBytes = storageInfo.getAvailableBytes2();
        }
        boolean isSync = syncMode;
        if (isSync)
        {
            if (folderSize != null && destinationFolderSize != null)
            {
                long folderSize4 = folderSize;
                // The destination size cancels out, so sync requires exactly the source folder
                // size, checked against free space on the device's data partition.
                requiredBytes = destinationFolderSize + folderSize4 - destinationFolderSize;
            }
            String absolutePath = Environment.getDataDirectory().getAbsolutePath();
            Checks.checkNotNull(absolutePath);
            availableBytes = new StatFs(absolutePath).getAvailableBytes();
        }
        boolean isRestore = restoreMode;
        if (isRestore)
        {
            File tempDb = databaseFile;
            if (tempDb != null && destinationFolderSize != null)
            {
                long destinationFolderSize4 = destinationFolderSize;
                // Restore adds the database length to the destination size, then requires that sum
                // plus the folder size when the folder is larger, else twice the sum. For example,
                // a 300 MB folder with a 200 MB sum needs 500 MB; a 100 MB folder needs 400 MB.
                databaseFileSize = tempDb.length() + destinationFolderSize4;
            }
            if (folderSize != null && databaseFileSize != null)
            {
                if (folderSize > databaseFileSize)
                {
                    long folderSize6 = folderSize;
                    requiredBytes = databaseFileSize + folderSize6;
                }
                else
                {
                    requiredBytes = databaseFileSize * 2;
                }
            }
            String absolutePath2 = Environment.getDataDirectory().getAbsolutePath();
            Checks.checkNotNull(absolutePath2);
            availableBytes = new StatFs(absolutePath2).getAvailableBytes();
        }
        // A negative requirement, such as a merge into a larger destination, skips the test and
        // reports enough space.
        if (requiredBytes >= 0L)
        {
            long freeBytes = availableBytes - requiredBytes;
            // The free-space margin uses integer division by 1024. 1,024,000 bytes left gives 1000
            // KB and fails, and 1,025,023 also gives 1000 and fails; 1,025,024 gives 1001 and
            // passes.
            if (freeBytes <= 0L || freeBytes / 1024 <= 1000L)
            {
                return false;
            }
        }
        return true;
    }
}

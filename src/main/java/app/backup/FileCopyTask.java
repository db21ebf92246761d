/*
 * Runs a multi-step backup job (export, restore, merge, sync or a direct database step) on an
 * AsyncTask worker thread and reports progress and results to a copy dialog that is held only
 * through a weak reference. onPreExecute checks that the dialog and at least one mode are present,
 * creates the ProgressTracker and switches the dialog to progress mode. doInBackground calls
 * runTask, which resolves the folders, adds up the step totals and runs each step through
 * runInteractive. When a step fails, runInteractive blocks the worker until the UI thread decides
 * whether to retry. The copy and delete helpers publish file names and percentages through
 * publishProgress, and onProgressUpdate writes them into the dialog. Mode flags, cancelled,
 * listenerGone, state and retry are shared between the two threads; state and retry are handed
 * over under the task's own monitor.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import app.cache.AppPreferenceManager;
import app.dispatch.CallbackDispatcher;
import app.practice2.StorageInfo;
import app.storage2.StorageUtils;
import app.util.text.StringUtils;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.CircularProgressBar;

import androidx.documentfile.provider.DocumentFile;
import appcontext.AppContextProvider;
import ui.sdcard.CopyDialogFragment;
import ui.sdcard.CopyDialogState;
import w8.Checks;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;

/*
  Abstract base class of backup/restore tasks.
  Copies, moves and deletes files on a background thread
  and reports progress to the copy dialog.
*/
public abstract  class FileCopyTask
        extends AsyncTask<Void,ErrorInfo, AsyncResult> {

    // This method executes on the UI thread.
    @Override
    public final void onPreExecute(){

        // make sure weak reference to listener is
        // still valid
        CopyFilesTaskListener listener = listenerRef.get();
        // A dialog that has already been collected has nothing to report to. cancel(false) before
        // the work starts means AsyncTask never runs doInBackground and passes the outcome to
        // onCancelled.
        if(listener == null) {
            // cancel task
            cancel(false);
            // Returning here leaves progress null, which is why every later use of the tracker
            // checks for null.
            return;
        }

        // make sure a task has been requested
        if(
            !exportMode &&
            !restoreMode &&
            !mergeMode &&
            !syncMode &&
            !directMode
        ) {
            // cancel task
            cancel(false);
            // With no mode flag set, runTask would have no steps to run, so the task is cancelled
            // before any background work starts.
            return;
        }

        // The tracker is created on the UI thread before doInBackground starts. The worker helpers
        // only read it through the progress field, so on a cancelled start they publish null
        // updates, which onProgressUpdate ignores.
        progress = new ProgressTracker();

        listener = listenerRef.get();
        if(listener == null)
            return;

        // cast  listener to access dialog listener methods
        final CopyDialogFragment dialogFragment = (CopyDialogFragment) listener;

        // switch to progress mode
        dialogFragment.showProgress();

        // set initial progress text to 0%
        {
            // The same percent format string is filled with 0 here and with the live percentage in
            // onProgressUpdate, so the first frame and later frames look alike.
            final Resources rs = dialogFragment.getResources();
            final String percentText = rs.getString(
                    R.string.copy_dialog_percent_progress_format, 0);
            // The view fields can be null before the fragment's view exists, so each text update
            // is guarded.
            final TextView percentTextView = dialogFragment.percentView;
            if(percentTextView != null)
                percentTextView.setText(percentText);

            // then set message "preparing" for activity
            final TextView tv = dialogFragment.progressTextView;
            // The worker replaces this "preparing" text with the first published file name or step
            // text.
            if(tv != null)
                tv.setText(rs.getString(R.string.copy_dialog_preparing));
        }
    }

    // this method executes on the background
    @Override
    public final AsyncResult doInBackground(Void... params) {
        // Every Throwable, Errors included, is caught and returned as data. This keeps the worker
        // thread alive and lets onPostExecute or finish rethrow it on the main thread.
        try {
            // A returned status, including CANCELLED, is a normal result. Only thrown failures
            // take the error branch.
            final TaskResult2 code = runTask();

            // return result as is and no error
            return new AsyncResult(code,null);
        }catch(Throwable e){

            // hand the error over to the UI thread,
            // where it is rethrown
            return new AsyncResult(null,e);
        }
    }

    /**
     * Runs on the UI thread once per publishProgress call. The code field is a percentage that
     * drives both the circular bar and the percent text; message, when present, replaces the
     * status line.
     */
    @Override
    public final void onProgressUpdate(ErrorInfo... progress) {
        Checks.checkParameter(progress, "progress");

        CopyFilesTaskListener listener = listenerRef.get();
        if(listener == null)
            return;

        // The helpers always publish exactly one ErrorInfo, so only the first element is read. A
        // null element comes from a publish made while no tracker existed and is dropped.
        ErrorInfo p = progress[0];
        if(p == null)
            return;

        listener = listenerRef.get();
        if(listener == null)
            return;

        int code = p.code;
        String message = progress[0] != null ? progress[0].message : null;
        final CopyDialogFragment dialogFragment = (CopyDialogFragment) listener;

        // make sure tasks view is active , else,
        // there's no point showing progress
        if(!dialogFragment.isAdded())
            return;

        // Updates are shown only in PROGRESS or CANCELLING. A late update queued before the result
        // or complete screen appears cannot write over that screen.
        final CopyDialogState s = dialogFragment.currentState;
        // if state is not progress, return
        if(s != CopyDialogState.PROGRESS && s != CopyDialogState.CANCELLING)
            return;

        final CircularProgressBar bar = dialogFragment.progressBar;
        // setProgress receives the raw percentage; abort keeps the tracker's start percent within
        // 0..100.
        if(bar != null)
            bar.setProgress(code);

        // Resources are fetched only after isAdded succeeded, because a detached fragment cannot
        // supply them.
        final Resources rs = dialogFragment.getResources();

        // update percent text
        {
            final String percentText = rs.getString(
                    R.string.copy_dialog_percent_progress_format, code);
            final TextView percentTextView = dialogFragment.percentView;
            if(percentTextView != null)
                percentTextView.setText(percentText);
        }

        // A null message keeps the previous status text, so updates that carry only a percentage
        // do not blank the line.
        if(message != null){
            final TextView tv = dialogFragment.progressTextView;
            if(tv != null)
                tv.setText(message);
        }
    }

    // This method executes on the UI thread.
    @Override
    public final void onPostExecute(AsyncResult asyncResult) {
        {
            // A background failure is wrapped and thrown on the main thread so it surfaces instead
            // of being lost. No dialog update happens in that case.
            final Throwable e = asyncResult != null ?
                    (Throwable) asyncResult.error : null;
            if(e != null)
                throw new RuntimeException(e);
        }

        CopyFilesTaskListener listener = listenerRef.get();
        if(listener == null)
            return;

        // The result is null only when an error was carried, and that case has already thrown
        // above.
        TaskResult2 result = asyncResult != null ?
                (TaskResult2) asyncResult.result : null;
        // runTask returns CANCELLED from many places, including runInteractive when the user
        // declines a retry. finish then shows the complete screen and clears the saved copy-task
        // preferences instead of showing the result view.
        if(result == TaskResult2.CANCELLED){
            // if the result was cancellation, finish now instead
            // of showing result dialog
            finish(asyncResult);

            return;
        }

        // mark task as complete
        state = TaskState.COMPLETED;

        // The dialog may have been collected between the first check and this point; if it has,
        // state stays COMPLETED and nothing is shown.
        listener = listenerRef.get();
        if(listener == null)
            return;

        // The counters come from fields that subclasses may update; this class only copies them
        // into the result object.
        final CopyResult cr = result != null ?
                new CopyResult(result,fileCount, warningCount, retryCount) : null;
        ((CopyDialogFragment) listener).showResult(cr);
    }

    /**
     * Copies each direct child of srcFolder into destFolder and returns how many children failed.
     * A destination entry of equal length is treated as already copied and skipped without
     * counting. One of a different length is deleted and copied again. In restore mode, excluded
     * names and names ending in ".swe" are skipped. Children go through DocumentFile streams when
     * the destination lies under the SD card root, and through StorageUtils otherwise. With
     * clearErrors true the loop keeps going after cancellation.
     */
    public final int copyFolderContents(
            File srcFolder,
            File destFolder,
            boolean isSdCard,
            boolean clearErrors){
        {
            // completedBytes is reset per pass and then raised by 1 for each copied child, so in
            // this method it counts entries, not bytes.
            final ProgressTracker tracker = progress;
            if(tracker != null)
                tracker.completedBytes = 0L;
        }

        // A null source or an unreadable folder gives null contents. The method then returns 0
        // after resolving the destination, so "no entries" and "could not list" look the same to
        // the caller.
        File[] contents = srcFolder != null ?
                srcFolder.listFiles() : null;

        // check whether the destination matches the storage root path
        boolean useDocumentApi = false;
        // The document API is chosen only when the destination's absolute path starts with the
        // storage root text. For example, root "/storage/card" and destination
        // "/storage/card/backup" select it.
        if(isSdCard){
            final StorageInfo si = getStorageInfo();
            String root;
            if(destFolder != null && si != null && (root = si.pathToRoot) != null){
                String absolutePath = destFolder.getAbsolutePath();
                useDocumentApi = absolutePath.startsWith(root);
            }
        }

        // The application context is read once into a local and used for both the content resolver
        // and the StorageUtils calls.
        final Context appContext = this.appContext;

        // if so, resolve the destination folder as a document
        DocumentFile destFolderProxy = null;
        if(useDocumentApi && destFolder != null){
            final StorageInfo si = getStorageInfo();
            if(si != null){
                String root = si.pathToRoot;
                // Passes the destination path, the root and empty text to StringUtils.replace to
                // get the path below the root. For the example above the inputs are
                // "/storage/card/backup" and "/storage/card".
                String relativePath = root != null ?
                        StringUtils.replace(destFolder.getAbsolutePath(), root, "") : null;
                if(relativePath != null)
                    destFolderProxy = StorageUtils.resolveDocumentFile(
                            appContext, si.getSafUri(appContext), relativePath, true);
            }
        }

        int writeErrorCount = 0;
        // No listable entries means no failures, so 0 is returned even when the destination could
        // not be resolved.
        if(contents == null){
            return writeErrorCount;
        }

        // The listing is taken once before the loop. Entries created or removed during the copy
        // are not picked up.
        final Iterator<File> iterator = Arrays.asList(contents).iterator();
        while(iterator.hasNext()) {
            File c = (File) iterator.next();

            // If the dialog has been collected, this sets cancelled and listenerGone, so the check
            // below can stop the loop at the next entry.
            checkListenerAlive();

            // we should only do this when NOT clearing errors
            if(cancelled && !clearErrors)
                return writeErrorCount;

            // The destination entry has the same name as the source child, directly inside
            // destFolder.
            File d = new File(destFolder,c.getName());
            // if destination file exists and is the same size
            // as src file, it will not be copied.
            if(d.exists()){
                // Only lengths are compared. An equally long destination with different content is
                // still skipped by the continue below.
                final long destLength = d.length();
                if(
                        c.length() != destLength
                        ){

                    if (destFolderProxy != null) {
                        // delete via the document API
                        String p =  d.getName();
                        // The stale entry is looked up by name under the resolved destination
                        // document and removed through the document API. If the lookup returns
                        // null, nothing is deleted here.
                        DocumentFile delProx =  StorageUtils.findOrCreateDocument(
                                destFolderProxy, p,true);
                        if(delProx != null)
                            delProx.delete();
                    }
                    else {
                        // delete the old file for another
                        // attempt to copy it properly
                        StorageUtils.deleteRecursively(appContext, d);
                    }
                }
                else{
                    continue;
                }
            }
            // The exclusion rules apply only in restore mode. Export, merge and sync copy every
            // child.
            if(restoreMode){
                // check some entries and do not
                // copy them on restore mode
                if( AppContextProvider.isExcludedFile(c.getName()) ||
                        c.getName().endsWith(".swe") ){
                    continue;
                }
            }
            // The name is published before the copy so the status text shows the entry being
            // worked on; the percentage is still the previous value.
            publishFileProgressName(c);

            // Performs the same grandparent path computation as the other path helpers, for both
            // the source and the destination entry.
            stripBothParentPaths(c,d);

            boolean copied = false;
            // Document path: a buffered FileInputStream on the source, a document found or created
            // by name, then an output stream from the content resolver. Any failure along the way
            // leaves out null, so copied stays false and the entry counts as a write error.
            if(destFolderProxy != null){
                // copy through a stream opened on the destination document
                String name = d.getName();
                // A source child that no longer exists is counted as a failure, not skipped.
                if(c.exists()){
                    BufferedInputStream in = null;
                    OutputStream out = null;
                    try {
                        in = new BufferedInputStream(new FileInputStream(c));
                        DocumentFile destDoc = StorageUtils.findOrCreateDocument(
                                destFolderProxy, name, false);
                        OutputStream docStream;
                        if(destDoc != null){
                            try {
                                // An exception from openOutputStream is swallowed and treated like
                                // a missing document.
                                docStream = appContext.getContentResolver()
                                        .openOutputStream(destDoc.getUri());
                            } catch (Exception e) {
                                docStream = null;
                            }
                        }
                        else {
                            docStream = null;
                        }
                        if(docStream != null)
                            out = new BufferedOutputStream(docStream);
                        else
                            StorageUtils.closeQuietly(in);
                    } catch (Exception e) {
                        // The input stream is closed here when opening the source or resolving the
                        // document throws, because no output exists to pair it with.
                        StorageUtils.closeQuietly(in);
                    }
                    if(out != null){
                        try {
                            // The explicit closes sit inside the try, so an error while flushing
                            // on close marks the copy failed. The quiet closes in finally cover
                            // the exception path.
                            StorageUtils.copyStream(in, out);
                            in.close();
                            out.close();
                            copied = true;
                        } catch (Exception e) {
                            copied = false;
                        } finally {
                            StorageUtils.closeQuietly(in);
                            StorageUtils.closeQuietly(out);
                        }
                    }
                }
            }
            else{
                // Local destinations use copyFile. SD card destinations outside the resolved root
                // use copyBetween, and a null StorageInfo counts as a failure.
                if(!isSdCard) {
                    copied = StorageUtils.copyFile(c, d);
                }
                else{
                    StorageInfo si = getStorageInfo();
                    copied = si != null &&
                            StorageUtils.copyBetween(c, d, si, appContext);
                }
            }

            // Each successful child adds one unit to the tracker and then publishes its full path
            // with the new percentage.
            if(copied){
                // increment number of files copied
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addBytes(1L);

                stripParentPaths(c, d);
                // post progress for file
                publishFileProgress(c);
                continue;
            }
            // Failures are counted and the loop continues, so one bad entry does not stop the
            // rest.
            writeErrorCount ++;
        }
        return writeErrorCount;
    }

    /**
     * Publishes the current percentage together with the file's full path. Without a tracker it
     * publishes null, which onProgressUpdate ignores.
     */
    public final void publishFileProgress(File file) {
        File parentFile = file.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = file.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }

        final ProgressTracker tracker = progress;
        // getPercent is read at publish time, so callers raise the tracker before calling this
        // method to show the new value.
        publishProgress(
                tracker != null ? new ErrorInfo(tracker.getPercent(), file.getPath()) : null
        );
    }

    /**
     * Deletes each direct child of dir and returns how many deletions failed. When isSuccessive is
     * true and no child failed, it then deletes dir itself. With aborting true it keeps going
     * after cancellation, which runTask relies on for the final cleanup folder.
     */
    public final int deleteFolderContents(
            File dir,
            boolean isSdCard,
            boolean isSuccessive,
            boolean aborting){
        {
            // As in the copy loop, completedBytes restarts at 0 and counts one unit per deleted
            // entry.
            final ProgressTracker tracker = progress;
            if(tracker != null)
                tracker.completedBytes = 0L;
        }

        File[] contents = dir != null ?
                dir.listFiles() : null;

        final Context appContext = this.appContext;
        DocumentFile safInstance = null;
        // resolve the folder as a document if it is on the sd card
        if(isSdCard && dir != null) {
            final StorageInfo si = getStorageInfo();
            if(si != null){
                String root = si.pathToRoot;
                // The document for dir is resolved by passing its absolute path, the storage root
                // and empty text to StringUtils.replace. The resolved document is then used for
                // each child.
                String relativePath = root != null ?
                        StringUtils.replace(dir.getAbsolutePath(), root, "") : null;
                if(relativePath != null)
                    safInstance = StorageUtils.resolveDocumentFile(
                            appContext, si.getSafUri(appContext), relativePath, true);
            }
        }
        int errorCount = 0;
        if(contents != null) {

            final Iterator<File> iterator = Arrays.asList(contents).iterator();
            while(iterator.hasNext()) {
                File c = (File) iterator.next();

                // A collected dialog turns into cancellation here, so the next check can end the
                // loop.
                checkListenerAlive();

                // if it was cancelled, don't delete anymore
                if(cancelled && !aborting){
                    return errorCount;
                }

                // publish for file delete
                publishFileProgressName(c);
                // Runs the grandparent path computation for the child that is about to be removed.
                stripSourceParent(c);

                boolean deleted;
                if(safInstance != null){
                    long s1 = System.currentTimeMillis();

                    // delete via the document API
                    String child = c.getName();
                    DocumentFile delProx =  StorageUtils.findOrCreateDocument(
                            safInstance,child,true);

                    // A child that the document lookup cannot find counts as a failed delete.
                    deleted = delProx != null ? delProx.delete() : false;
                    s1 = System.currentTimeMillis() - s1;
                }
                else if(isSdCard){
                    StorageInfo si = getStorageInfo();
                    // On the SD card without a resolved document, the result of
                    // StorageUtils.isDeletable is taken as the delete outcome.
                    deleted = si != null &&
                            StorageUtils.isDeletable(appContext, si, c);
                }
                else{
                    deleted = StorageUtils.deleteRecursively(appContext, c);
                }

                // Each deleted child adds one unit and publishes its path, mirroring the copy
                // loop.
                if(deleted){
                    // increment deleted files
                    final ProgressTracker tracker = progress;
                    if(tracker != null)
                        tracker.addBytes(1L);

                    stripParentPath(c);

                    publishFileProgress(c);
                }
                else{
                    errorCount ++;
                }
            }
        }
        // The folder is removed only when isSuccessive is set and every child went, so a partial
        // delete leaves dir in place for a retry.
        if(isSuccessive && errorCount == 0) {
            checkListenerAlive();
            // Cancellation is checked again because the child loop may have ended just as the
            // dialog went away.
            if (cancelled && !aborting) {
                return errorCount;
            }

            // remove directory itself
            if(dir != null)
                publishFileProgressName(dir);
            if(dir != null)
                stripSourceParent(dir);

            final boolean deleted;
            // The folder's own removal never uses the document API. On the SD card it relies on
            // isDeletable with the storage info.
            if(isSdCard){
                StorageInfo si = getStorageInfo();
                deleted = si != null &&
                        StorageUtils.isDeletable(appContext, si, dir);
            }
            else{
                deleted = StorageUtils.deleteRecursively(appContext, dir);
            }
            // The folder counts as one extra unit. runTask sets totalBytes to the child count plus
            // one before such a delete: 10 children give a total of 11, that is ten child deletes
            // plus the folder.
            if(deleted){
                // increment deleted files
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addBytes(1L);

                if(dir != null)
                    stripParentPath(dir);
                if(dir != null)
                    publishFileProgress(dir);
            }
        }
        return errorCount;
    }

    /**
     * Copies one file, first removing an existing destination whose length differs or whose source
     * is null. An existing destination of equal length is left in place and the copy still runs.
     * Returns the copy outcome and adds one tracker unit on success.
     */
    public final boolean copyFileChecked(
            File srcFile,
            File destFile,
            boolean isSdCard){
        // reset current file progress
        final ProgressTracker progress = this.progress;
        if (progress != null) {
            progress.completedBytes = 0L;
        }
        // removeFileEntry also resets completedBytes and adds one on success, so a replaced file
        // moves the counter twice before the copy adds its own unit.
        if (destFile != null && destFile.exists()) {
            final long destLength = destFile.length();
            if (srcFile == null ||
                    srcFile.length() != destLength) {
                // overwrite file if not the same length
                removeFileEntry(
                        destFile, isSdCard);
            }
        }

        if (srcFile != null) {
            publishFileProgressName(srcFile);
        }

        if (srcFile != null && destFile != null) {
            stripBothParentPaths(srcFile, destFile);
        }
        final boolean copied;
        // The SD card branch needs StorageInfo; a null value makes copied false without trying the
        // copy.
        if (isSdCard) {
            final StorageInfo si = getStorageInfo();
            copied = si != null &&
                    StorageUtils.copyBetween(
                            srcFile,
                            destFile,
                            si,
                            appContext
                    );
        } else {
            copied = StorageUtils.copyFile(srcFile, destFile);
        }
        // Progress and path publishing happen only on success. A failed copy leaves the last
        // published name on screen.
        if (copied) {
            final ProgressTracker tracker = this.progress;
            if (tracker != null) {
                tracker.addBytes(1L);
            }
            if (srcFile != null && destFile != null) {
                stripParentPaths(srcFile, destFile);
            }
            if (srcFile != null)
                publishFileProgress(srcFile);
        }
        return copied;
    }

    /**
     * Deletes one file or folder through the SD card helper or a recursive delete, resets the
     * per-file counter first and, on success, adds one unit and publishes the path.
     */
    public final void removeFileEntry(File src, boolean isSdCard) {
        final ProgressTracker progress = this.progress;
        if(progress != null)
            progress.completedBytes = 0L;
        if(src != null)
            publishFileProgressName(src);

        if(src != null)
            stripSourceParent(src);
        boolean deleted;
        final Context appContext = this.appContext;

        // On the SD card, the result of StorageUtils.isDeletable stands for the delete outcome; a
        // null StorageInfo means not deleted.
        if(isSdCard){
            StorageInfo si = getStorageInfo();
            // delete file via sd card if
            // available
            deleted = si != null &&
                    StorageUtils.isDeletable(appContext, si, src);
        }
        else{
            // directly delete file or listing
            deleted = StorageUtils.deleteRecursively(appContext, src);
        }
        // A failed delete publishes nothing and returns without a status, so callers cannot tell
        // success from failure here.
        if(deleted){
            final ProgressTracker tracker = this.progress;
            if(tracker != null)
                tracker.addBytes(1L);
            if(src != null)
                stripParentPath(src);
            if(src != null)
                publishFileProgress(src);
        }
    }

    /**
     * Works out the parent folder's parent path and passes the entry path, that path and empty
     * text to StringUtils.replace. For /a/b/c.txt the inputs are "/a/b/c.txt" and "/a". An entry
     * with no grandparent, such as "c.txt", skips the call.
     */
    public static void stripSourceParent(File src) {
        File parentFile = src.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = src.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }
    }

    /**
     * Applies the grandparent path computation to the source entry, then to the destination entry,
     * each on its own parent chain.
     */
    public static void stripParentPaths(File str, File destFile) {
        File parentFile = str.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = str.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }

        parentFile = destFile.getParentFile();
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = destFile.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }
    }

    /**
     * Performs the same two grandparent path computations as stripParentPaths, source first, then
     * destination.
     */
    public static void stripBothParentPaths(File str, File destFile) {
        File parentFile = str.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = str.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }

        parentFile = destFile.getParentFile();
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = destFile.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }
    }

    /**
     * Performs the single-entry grandparent path computation also used by stripSourceParent.
     */
    public static void stripParentPath(File str){
        File parentFile = str.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = str.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            StringUtils.replace(fullPath, subtractedPath, "");
        }
    }

    /**
     * Publishes the entry path with its grandparent part passed through StringUtils.replace,
     * together with the current percent. For /a/b/c.txt the inputs are "/a/b/c.txt" and "/a".
     * Entries without a grandparent publish nothing: "/c.txt" has parent "/", whose own parent is
     * null.
     */
    public final void publishFileProgressName(File parent) {
        File parentFile = parent.getParentFile();
        String subtractedPath;
        if (parentFile != null) {
            subtractedPath = parentFile.getParent();
        } else {
            subtractedPath = null;
        }
        if (subtractedPath != null) {
            String fullPath = parent.getPath();
            Checks.checkExpressionNotNull(fullPath, "getPath(...)");
            String p = StringUtils.replace(fullPath, subtractedPath, "");
            // A null replace result is not published, so the status line keeps the previous text.
            if(p != null) {
                final ProgressTracker tracker = progress;
                publishProgress(tracker != null ?
                        new ErrorInfo(tracker.getPercent(), p) : null);
            }
        }
    }

    /**
     * Publishes free step text with the current percentage; null text is ignored.
     */
    public final void publishProgressText(String text) {
        if(text != null) {
            final ProgressTracker tracker = progress;
            publishProgress(tracker != null ?
                    new ErrorInfo(tracker.getPercent(), text) : null);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute once cancel was requested. It receives
     * doInBackground's result, or null when the work never ran, and hands it to finish.
     */
    @Override
    public final void onCancelled(AsyncResult object) {
        // called when the task has been cancelled
        finish(object);
    }

    /**
     * Ends the task in cancelled form. It rethrows any carried background error, marks the task
     * COMPLETED and always reports CANCELLED, whatever result was passed. It is reached from
     * onPostExecute, onCancelled and from requestCancel before the task has started running.
     */
    public final void finish(AsyncResult asyncResult){
        final Throwable e = asyncResult != null ?
                (Throwable) asyncResult.error : null;
        if(e != null)
            throw new RuntimeException(e);

        // With no dialog left, the method returns early and state is not changed.
        CopyFilesTaskListener listener = listenerRef.get();
        if(listener == null)
            return;

        final TaskResult2 result = asyncResult != null ?
                (TaskResult2) asyncResult.result : null;

        // mark task as completed
        state = TaskState.COMPLETED;

        listener = listenerRef.get();
        if(listener != null) {
            int fcnt = fileCount;
            int wcnt = warningCount;
            int rcnt = retryCount;

            final CopyResult rs = new CopyResult(
                    TaskResult2.CANCELLED, fcnt, wcnt, rcnt);

            final CopyDialogFragment dialogFragment = (CopyDialogFragment) listener;
            // The saved copy-task mode, step and SD card temporary path are cleared only while the
            // dialog is attached. A detached dialog leaves those preferences as they were.
            if(dialogFragment.isAdded()){
                // reset prefs
                AppPreferenceManager.resetCopyTaskMode();
                AppPreferenceManager.setCopyTaskAction(0);
                AppPreferenceManager.setSdCardTempPath(null);
                // The result is stored on the fragment before it is shown and logged, so the
                // fragment holds it alongside the displayed state.
                dialogFragment.copyResult = rs;

                // put dialog in complete mode
                dialogFragment.showComplete(rs);
                dialogFragment.logActionResult(rs);
            }

        }
    }

    /* CONSTRUCTORS */

    public FileCopyTask(
            CopyFilesTaskListener copyFilesTaskListener, Context ctx){
        // The listener must be non-null. It is kept only weakly, so a task that outlives the
        // dialog does not keep the fragment in memory.
        Checks.checkParameter(copyFilesTaskListener, "copyFilesTaskListener");

        listenerRef = new WeakReference<>(copyFilesTaskListener);

        // get application context
        Context appCtx = ctx.getApplicationContext();

        // The application context replaces the caller's context because it outlives any fragment
        // or activity the task reports to.
        Checks.checkExpressionNotNull(appCtx, "getApplicationContext(...)");

        this.appContext = appCtx;

        // This looper executes on the main UI thread
        Looper mainLooper = Looper.getMainLooper();

        Checks.checkExpressionNotNull(mainLooper, "getMainLooper(...)");

        // The handler is bound to the main looper, so the message runInteractive sends from the
        // worker is handled on the UI thread.
        handler = new MessageHandler(
                this, mainLooper);

    }

    /* MEMBERS */

    public static final int STATE_NONE = 0;

    /**
     * Step numbers passed to setStep and saved through setCopyTaskAction. Cleanup uses 16, and
     * several constants share values: STEP_COPY, STEP_ONE and STEP_FOUR are all 1.
     */
    public final int STEP_CLEANUP = 16;
    public final int STEP_SEARCH = 32;
    public final int STEP_PREPARE = 48;
    /** The database copy into the temp folder, after the folder copy (STEP_PREPARE). */
    public final int STEP_COPY_DATABASE = 64;
    /**
     * Export saves STEP_COPY. The mode saved separately through setCopyTaskMode tells it apart
     * from the equal merge and sync step values.
     */
    public final int STEP_COPY = 1;
    public final int STEP_VERIFY = 2;


    /**
     * These values match the literals 1..4 that runTask passes to setCopyTaskMode. The restore
     * path also reuses MODE_RESTORE, MODE_MERGE and MODE_SYNC as its step numbers 2, 3 and 4.
     */
    public final int MODE_EXPORT = 1;
    public final int MODE_RESTORE = 2;
    public final int MODE_MERGE = 3;
    public final int MODE_SYNC = 4;

    /**
     * Merge steps: empty the destination, move the source children, then delete the source folder.
     */
    public final int STEP_ONE = 1;
    public final int STEP_TWO = 2;
    public final int STEP_THREE = 3;

    /**
     * Sync steps reuse the values 1..3 for the same three actions as merge.
     */
    public final int STEP_FOUR = 1;
    public final int STEP_FIVE = 2;
    public final int STEP_SIX = 3;

    // weak reference to listener (gets called on state changes)
    public final WeakReference<CopyFilesTaskListener> listenerRef;
    /**
     * Used for the content resolver, the database path and every StorageUtils call, because it
     * stays valid after the dialog goes away.
     */
    public final Context appContext;

    /**
     * Set together with cancelled by checkListenerAlive. When it is set, runTask skips abort after
     * a failure and returns before the cleanup step.
     */
    public boolean listenerGone;
    /**
     * onPreExecute needs at least one of these flags, and runTask runs the block of each flag that
     * is set. The setters reject export together with restore, but directMode is not checked.
     */
    public boolean exportMode;
    public boolean restoreMode;
    public boolean directMode;
    public boolean mergeMode;
    public boolean syncMode;
    public String backupName;
    /**
     * In merge mode, true adds a first step that empties the destination before the move, plus one
     * more tracker unit.
     */
    public boolean keepSource;
    /**
     * Set by requestCancel and checkListenerAlive and never cleared in this class. It is checked
     * before each copied or deleted entry and before each interactive step.
     */
    public boolean cancelled;
    /**
     * Filled by runTask from resolveSource, resolveDestination and the app database path.
     * cleanupFolder is only read: when it is non-null, its contents and the folder itself are
     * deleted at the end.
     */
    public File sourceFolder;
    public File destFolder;
    public File databaseFile;
    public File cleanupFolder;
    /**
     * Copied into every CopyResult; this class never changes them.
     */
    public int fileCount;
    public int warningCount;
    public int retryCount;
    /**
     * Hooks that subclasses supply. runTask calls the resolve, space, prepare, main copy,
     * overwrite, delete-source and cleanup hooks in that order; direct mode uses prepareDatabase
     * and performSecondaryCopy.
     */
    public abstract TaskResult2 preCheck();
    public abstract TaskResult2 performMainCopy();
    public abstract TaskResult2 performSecondaryCopy();
    public abstract boolean hasEnoughSpace();
    /**
     * A null return makes every SD card copy or delete in this class count as failed.
     */
    public abstract StorageInfo getStorageInfo();
    public abstract ResultPair resolveSource();
    public abstract ResultPair resolveDestination();
    public abstract TaskResult2 validateDestination();
    public abstract TaskResult2 prepareDatabase();
    public abstract void prepareCopy();
    public abstract boolean shouldOverwrite();
    public abstract boolean shouldDeleteSource();
    public abstract void cleanup();

    public final MessageHandler handler;

    /**
     * Read by runInteractive once state leaves WAIT. requestCancel sets it to false before waking
     * the worker, so a cancel never restarts the failed step.
     */
    public boolean retry;
    /**
     * setStep also saves the value; resetStep zeroes only this field and leaves the saved action
     * alone.
     */
    public int currentStep;
    public ProgressTracker progress;
    /**
     * WORK while running, WAIT while the worker is blocked in runInteractive, COMPLETED after the
     * final screen. WAIT and WORK are switched under the task's monitor.
     */
    public TaskState state = TaskState.WORK;

    /**
     * Runs a step until it succeeds, is cancelled or the user declines a retry. Success returns
     * SUCCESS. Any other result posts message 1 with a TaskResult to the UI handler and blocks
     * until state leaves WAIT. A declined retry returns CANCELLED, not the failure code.
     */
    public final TaskResult2 runInteractive(BackupTask task){
        boolean retry;
        do{

            TaskResult2 result = task.run();

            // Checked after the step so a cancel or a vanished dialog during the step wins over
            // the step's own result.
            checkListenerAlive();

            if (cancelled) {
                return TaskResult2.CANCELLED;
            }
            if(result == TaskResult2.SUCCESS) {
                return TaskResult2.SUCCESS;
            }
            // Setting WAIT and waiting happen under the same monitor that requestCancel takes. The
            // worker holds the lock until wait() releases it, so a reply that arrives early cannot
            // be missed.
            synchronized (FileCopyTask.this) {

                // job failed, alert user and pause until user makes choice
                Message m = handler.obtainMessage(
                        1,new TaskResult(FileCopyTask.this,result));
                m.sendToTarget();

                state = TaskState.WAIT;

                // The loop ends only when state changes. A wakeup without a state change,
                // including a spurious one, puts the worker back to waiting.
                do {
                    if (state != TaskState.WAIT) {
                        // the user's choice decides whether to retry
                        retry = this.retry;
                        break;
                    }
                    try {
                        FileCopyTask.this.wait();
                    } catch (InterruptedException e) {
                        retry = false;
                        cancel(false);
                        break;
                    }
                } while (true);
            }

        } while(retry);

        return TaskResult2.CANCELLED;
    }

    /**
     * Targets folder/name for the file. A null file gives a null target, which is handed to
     * MoveTask as is. A cancelled task returns CANCELLED without starting the move.
     */
    public final TaskResult2 copyFileToFolder(File file, File folder) {
        String name;
        File target;
        if (file != null && (name = file.getName()) != null) {
            target = new File(folder, name);
        } else {
            target = null;
        }
        checkListenerAlive();
        return cancelled ? TaskResult2.CANCELLED :
                runInteractive(new MoveTask(this, file, target));
    }

    /**
     * Moves the source into the destination as an interactive step. failResult is given to
     * MoveTask as the code it reports on failure.
     */
    public final TaskResult2 moveFolder(File source, File destination, TaskResult2 failResult) {
        checkListenerAlive();
        if (cancelled) {
            return TaskResult2.CANCELLED;
        }
        return runInteractive(new MoveTask(source, destination, this, failResult));
    }

    /**
     * Deletes the folder's contents, and the folder itself when deleteFolder is true, as an
     * interactive step with its own failure code.
     */
    public final TaskResult2 deleteFolder(File folder, boolean deleteFolder, TaskResult2 failResult) {
        checkListenerAlive();
        if (cancelled) {
            return TaskResult2.CANCELLED;
        }
        return runInteractive(new DeleteTask(folder, this, failResult, deleteFolder));
    }

    /**
     * Stops a failed run. It captures the current percentage, zeroes all tracker counts and stores
     * the percentage, clamped to 0..100, as the tracker's start percent: 130 becomes 100 and -5
     * becomes 0. It then sets reversed, runs the cleanup hook, clears the step and cancels, so
     * AsyncTask later delivers the result to onCancelled.
     */
    public final void abort() {
        final ProgressTracker tracker = progress;
        final Integer percent = tracker != null ? tracker.getPercent() : null;
        if (tracker != null) {
            tracker.total = 0L;
            tracker.completed = 0L;
            tracker.totalBytes = 0L;
            tracker.completedBytes = 0L;
        }
        if (percent != null && tracker != null) {
            // keep the percentage within 0..100
            int value = percent;
            if (value > 100) {
                value = 100;
            }
            tracker.startPercent = value < 0 ? 0 : value;
        }
        final ProgressTracker tracker2 = progress;
        if (tracker2 != null) {
            tracker2.reversed = true;
        }
        cleanup();
        resetStep();
        cancel(false);
    }


    // this method executes on the background
    public final TaskResult2 runTask(){

        // Runs the whole job on the worker thread and returns the first failing status or the last
        // step's status. Direct mode is handled first and separately. The other modes resolve and
        // check the folders, add up tracker totals, save the mode and then run the blocks for each
        // mode flag that is set.
        checkListenerAlive();

        if(cancelled){
            return TaskResult2.CANCELLED;
        }

        final Context appContext = this.appContext;

        // Direct mode runs only prepareDatabase and performSecondaryCopy. A CANCELLED secondary
        // copy is reported as SUCCESS. In restore mode the database is closed around cleanup and
        // reopened afterwards.
        if(directMode){

            final TaskResult2 statusCode;

            statusCode = prepareDatabase();
            if(statusCode != TaskResult2.SUCCESS){
                return statusCode;
            }
            TaskResult2 rs = performSecondaryCopy();
            if(rs == TaskResult2.CANCELLED) {
                resetStep();
                return TaskResult2.SUCCESS;
            }
            else if(rs != TaskResult2.SUCCESS) {
                return rs;
            }

            if(restoreMode){
                AppContextProvider.closeDatabase();
            }

            cleanup();

            if(restoreMode){
                AppContextProvider.reopenDatabase(appContext);
            }

            resetStep();

            return TaskResult2.SUCCESS;
        }

        {
            // get source folder
            ResultPair rs = resolveSource();
            // resolveSource returns a status and a value. Any status other than SUCCESS is
            // returned unchanged before the value is used.
            TaskResult2 statusCode = (TaskResult2) rs.status;
            if(TaskResult2.SUCCESS != statusCode)
                return statusCode;

            sourceFolder = (File) rs.value;
        }

        // A null folder fails, and so does a directory that cannot be listed. A source that is a
        // plain file passes this check.
        if(sourceFolder == null) {
            return TaskResult2.SOURCE_FOLDER_FAIL;
        }

        // verify source folder
        if(sourceFolder.isDirectory() &&
                sourceFolder.listFiles() == null) {
            return TaskResult2.SOURCE_FOLDER_FAIL;
        }

        // get destination folder
        {
            // The destination is resolved the same way as the source, with its own failure code.
            ResultPair statusCode = resolveDestination();
            TaskResult2 status = (TaskResult2) statusCode.status;

            if(TaskResult2.SUCCESS != status)
                return status;

            destFolder =  (File) statusCode.value;
        }

        if(destFolder ==  null) {
            return TaskResult2.DESTINATION_FOLDER_FAIL;
        }

        // verify destination folder
        {
            if(destFolder.isDirectory() &&
                    destFolder.listFiles() == null) {
                return TaskResult2.DESTINATION_FOLDER_FAIL;
            }
        }

        // verify database file for backup or restore
        if (restoreMode || exportMode) {
            // Export and restore both need the app's database file. It is appended to the export
            // list and copied back during restore.
            databaseFile = appContext != null ?
                    appContext.getDatabasePath("releam.db") : null;

            if (databaseFile ==  null) {
                return TaskResult2.DATABASE_FAIL;
            }

        }

        // return error if target disk does not
        // have enough space for data to be copied
        if(!hasEnoughSpace()) {
            // The space check runs after both folders are known, so subclasses can measure the
            // actual destination.
            return TaskResult2.SPACE_FAIL;
        }

        // Step totals per mode: export adds 2 units, restore adds 7, merge adds 2 or 3 depending
        // on keepSource, and sync adds 3. Each finished step calls advanceCompleted once.
        if(exportMode){
            final ProgressTracker tracker = progress;
            if(tracker != null)
                tracker.addTotal(1);
            if(tracker != null)
                tracker.addTotal(1);
        }

        if(restoreMode){
            ProgressTracker tracker = progress;
            if(tracker != null)
                tracker.addTotal(1);
            if(tracker != null)
                tracker.addTotal(2);
            if(tracker != null)
                tracker.addTotal(1);
            if(tracker != null)
                tracker.addTotal(1);
            if(tracker != null)
                tracker.addTotal(1);
            if(tracker != null)
                tracker.addTotal(1);
        }
        if(mergeMode) {
            if (keepSource) {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }

            {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }
            {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }
        }

        if(syncMode){
            {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }
            {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }
            {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.addTotal(1);
            }
        }

        // The mode is saved before any file is touched. finish clears it through
        // resetCopyTaskMode.
        if(exportMode){
            AppPreferenceManager.setCopyTaskMode(1);
        }
        if(restoreMode){
            AppPreferenceManager.setCopyTaskMode(2);
        }
        if(mergeMode){
            AppPreferenceManager.setCopyTaskMode(3);
        }
        if(syncMode){
            AppPreferenceManager.setCopyTaskMode(4);
        }

        // prepareCopy runs before performMainCopy, and a failing main copy ends the run through
        // abort.
        prepareCopy();

        TaskResult2 code = performMainCopy();
        // When the dialog is gone, abort is skipped. cancelled is already set, so the later
        // interactive steps return CANCELLED without running their tasks, and the method returns
        // at the listenerGone check.
        if(code != TaskResult2.SUCCESS && !listenerGone){
            abort();
            return code;
        }

        if(exportMode){

            if (destFolder != null) {
                // remember where the export is written to
                String absolutePath = destFolder.getAbsolutePath();
                // The export destination path is saved under a fixed preference key with apply, so
                // the write happens without blocking the worker.
                SharedPreferences preferences = AppPreferenceManager.getPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(
                        "com.releam.AppPreferenceManager.COPY_TASK_EXPORT_FILE_PATH_KEY",
                        absolutePath);
                editor.apply();
            }

            setStep(STEP_COPY);

            // all the files of the source folder
            // plus the database file
            File[] files = sourceFolder != null ?
                    sourceFolder.listFiles() : null;
            if(files != null){
                // The database file is added as the last entry. A source with 5 children gives 6
                // entries and a totalBytes of 6.
                File[] newFiles = Arrays.copyOf(files,
                        files.length +1);
                newFiles[newFiles.length - 1] = // add database
                        databaseFile;
                files = newFiles;
            }

            if(files != null) {
                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.totalBytes = files.length;
            }

            if(files != null) {
                // The shouldOverwrite result is passed to CompressTask as its SD card flag.
                final boolean compressSdCard = shouldOverwrite();
                checkListenerAlive();
                if(cancelled)
                    code = TaskResult2.CANCELLED;
                else
                    code = runInteractive(new CompressTask(this, files,
                            compressSdCard));
            }
            else {
                // A source that cannot be listed leaves code null. The check below treats null
                // like success, so the copy step still runs.
                code = null;
            }

            if(code == TaskResult2.SUCCESS || code == null) {

                final ProgressTracker tracker = progress;
                if (tracker != null) {
                    tracker.advanceCompleted();
                }
                checkListenerAlive();
                if(cancelled)
                    code = TaskResult2.CANCELLED;
                else
                    code = runInteractive(new CopyTask(this, 0));
                if(code == TaskResult2.SUCCESS){
                    final ProgressTracker tracker2 = progress;
                    if(tracker2 != null)
                        tracker2.advanceCompleted();
                }

            }

            if(code != TaskResult2.SUCCESS && !listenerGone){
                abort();
                return code;
            }
        }

        if(restoreMode){

            // The database stays closed while files are restored. It is reopened on both the
            // failure path and the success path below.
            AppContextProvider.closeDatabase();

            checkListenerAlive();
            if(cancelled)
                code = TaskResult2.CANCELLED;
            else
                code = runInteractive(new CopyTask(this, 1));

            if (code == TaskResult2.SUCCESS) {

                final ProgressTracker tracker = progress;
                if(tracker != null)
                    tracker.advanceCompleted();

                // Restore reuses the mode constants as its step numbers 2, 3 and 4.
                setStep(MODE_RESTORE);

                // count destination folder entries
                {
                    // totalBytes is set to the destination's child count before it is emptied;
                    // deleteFolder with false keeps the folder itself.
                    File destFold = destFolder;
                    if(destFold != null){
                        File[] files = destFold.listFiles();
                        if(files != null){
                            final long len = files.length;
                            final ProgressTracker tracker2 = progress;
                            if(tracker2 != null)
                                tracker2.totalBytes = len;
                        }
                    }
                }

                code = deleteFolder(destFolder, false, TaskResult2.DELETE_DESTINATION_FAIL);

                if(code == TaskResult2.SUCCESS) {

                    {
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.advanceCompleted();
                    }

                    setStep(MODE_MERGE);

                    final TaskResult2 databaseFail = TaskResult2.DATABASE_FAIL;
                    checkListenerAlive();
                    if(cancelled)
                        code = TaskResult2.CANCELLED;
                    else
                        code = runInteractive(new CallbackDispatcher(
                                this,
                                databaseFail,
                                3
                        ));

                    if(code == TaskResult2.SUCCESS) {

                        {
                            final ProgressTracker tracker2 = progress;
                            if(tracker2 != null)
                                tracker2.advanceCompleted();
                        }

                        setStep(MODE_SYNC);

                        // compute size of source folder
                        {
                            File srcFold = sourceFolder;
                            if(srcFold != null){
                                // Before decompression, totalBytes holds StorageUtils.computeSize
                                // of the source instead of an entry count.
                                final long len = StorageUtils.computeSize(srcFold);
                                final ProgressTracker tracker2 = progress;
                                if(tracker2 != null)
                                    tracker2.totalBytes = len;
                            }
                        }

                        // The shouldDeleteSource result is read just before DecompressTask runs
                        // and passed into it.
                        final boolean deleteSource = shouldDeleteSource();
                        checkListenerAlive();
                        if(cancelled)
                            code = TaskResult2.CANCELLED;
                        else
                            code = runInteractive(new DecompressTask(this, deleteSource));

                        if(code == TaskResult2.SUCCESS) {
                            final ProgressTracker tracker2 = progress;
                            if(tracker2 != null)
                                tracker2.advanceCompleted();
                        }
                    }
                }
            }
            // A failure aborts first and then reopens the database, so the app gets its database
            // back on every path out of restore.
            if(code != TaskResult2.SUCCESS && !listenerGone){
                abort();
                AppContextProvider.reopenDatabase(appContext);
                return code;
            }
            AppContextProvider.reopenDatabase(appContext);

        }
        if(mergeMode){
            // Without keepSource, this stays true and the move runs directly. A failed destination
            // delete sets it to false, which skips the move and leaves the failure in code.
            boolean destinationCleared = true;
            if(keepSource) {
                setStep(STEP_ONE);

                // first delete all old files in destination folder
                {
                    final File destFold = destFolder;
                    if(destFold != null){
                        File[] files = destFold.listFiles();
                        if(files != null){
                            final long len = files.length;
                            final ProgressTracker tracker2 = progress;
                            if(tracker2 != null)
                                tracker2.totalBytes = len;
                        }
                    }
                }
                code = deleteFolder(destFolder, false, TaskResult2.DELETE_DESTINATION_FAIL);

                if (code == TaskResult2.SUCCESS) {
                    final ProgressTracker tracker2 = progress;
                    if(tracker2 != null)
                        tracker2.advanceCompleted();
                } else {
                    destinationCleared = false;
                }
            }

            if(destinationCleared){

                setStep(STEP_TWO);
                // then move all source folder files into destination folder
                Integer len;
                {
                    // The child count is kept in len so the later source delete can use it plus
                    // one for the folder itself.
                    final File srcFold = sourceFolder;
                    File[] files;
                    if(srcFold != null && (files = srcFold.listFiles()) != null)
                        len = files.length;
                    else
                        len = null;
                    if(len != null){
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.totalBytes = len.intValue();
                    }
                }

                // Moving the source into the destination reports COPY_FAIL if the move fails.
                code = moveFolder(sourceFolder, destFolder, TaskResult2.COPY_FAIL);

                if(code == TaskResult2.SUCCESS) {

                    {
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.advanceCompleted();
                    }
                    setStep(STEP_THREE);

                    if (len != null) {
                        final ProgressTracker tracker2 = progress;
                        if (tracker2 != null)
                            tracker2.totalBytes = len.intValue() + 1;
                    }

                    // now delete source folder
                    code = deleteFolder(sourceFolder, true, TaskResult2.DELETE_SOURCE_FAIL);
                    if(code == TaskResult2.SUCCESS) {
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.advanceCompleted();
                    }
                }
            }

            // A merge failure aborts unless the dialog is gone. In that case the listenerGone
            // check below returns the code.
            if(code != TaskResult2.SUCCESS && !listenerGone){
                abort();
                return code;
            }
        }

        if(syncMode){

            // Sync always empties the destination first, the same as merge with keepSource set.
            setStep(STEP_FOUR);

            // first delete all old files in destination folder
            {
                final File destFold = destFolder;
                if(destFold != null){
                    File[] files = destFold.listFiles();
                    if(files != null){
                        final long len = files.length;
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.totalBytes = len;
                    }
                }
            }
            code = deleteFolder(destFolder, false, TaskResult2.DELETE_DESTINATION_FAIL);

            if (code == TaskResult2.SUCCESS) {
                {
                    final ProgressTracker tracker2 = progress;
                    if(tracker2 != null)
                        tracker2.advanceCompleted();
                }

                setStep(STEP_FIVE);

                // then move all source folder files into destination folder
                Integer len = null;
                {
                    final File srcFold = sourceFolder;
                    if(srcFold != null){
                        File[] files = srcFold.listFiles();
                        if(files != null)
                            len = files.length;
                    }
                    if(len != null){
                        // The count is taken before the move, because after moving, the source
                        // listing no longer shows those children.
                        final long count = len.intValue();
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.totalBytes = count;
                    }
                }

                code = moveFolder(sourceFolder, destFolder, TaskResult2.COPY_FAIL);

                if(code == TaskResult2.SUCCESS) {

                    {
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.advanceCompleted();
                    }
                    setStep(STEP_SIX);

                    if(len != null){
                        final ProgressTracker tracker2 = progress;
                        // Here too the extra unit covers the source folder that is deleted after
                        // its children.
                        if(tracker2 != null)
                            tracker2.totalBytes = len.intValue() + 1;
                    }

                    // now delete source folder
                    code = deleteFolder(sourceFolder, true, TaskResult2.DELETE_SOURCE_FAIL);
                    if(code == TaskResult2.SUCCESS) {
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.advanceCompleted();
                    }
                }
            }
            // A sync failure is handled like a merge failure: abort and return the code while the
            // dialog exists.
            if(code != TaskResult2.SUCCESS && !listenerGone){
                abort();
                return code;
            }

        }

        // With the dialog gone, the method returns before cleanup, so the cleanup folder is left
        // untouched.
        if (listenerGone) {
            return code;
        }

        // Cleanup deletes the folder's contents and then the folder itself from local storage and
        // keeps going after cancellation. Its failure count does not change code.
        if(cleanupFolder != null){

            setStep(STEP_CLEANUP);

            {
                final File cleanupFold = cleanupFolder;
                if(cleanupFold != null){
                    File[] files = cleanupFold.listFiles();
                    if(files != null){
                        final long len = files.length;
                        final ProgressTracker tracker2 = progress;
                        if(tracker2 != null)
                            tracker2.totalBytes = len;
                    }
                }
            }
            deleteFolderContents(cleanupFolder, false, true, true);

            final ProgressTracker tracker2 = progress;
            if(tracker2 != null)
                tracker2.advanceCompleted();
        }

        // Only the field is zeroed. The saved action is cleared later by finish through
        // setCopyTaskAction(0).
        resetStep();

        return code;

    }

    /**
     * Every step change is saved at once through setCopyTaskAction.
     */
    public final void setStep(int step) {
        currentStep = step;
        AppPreferenceManager.setCopyTaskAction(currentStep);
    }

    public void resetStep() {
        currentStep = 0;
    }

    /**
     * Throws if restore, merge or sync is already set. Calling it twice or together with
     * directMode is allowed.
     */
    public final void setExportMode() {
        // check whether another mode is already selected
        final boolean noOther = !restoreMode && !mergeMode && !syncMode;
        if(!noOther)
            throw new IllegalStateException("Some mode has been selected yet");

        exportMode = true;
    }
    /**
     * Throws if export, merge or sync is already set, and stores fileName in backupName.
     */
    public final void setRestoreMode(String fileName) {
        // check whether another mode is already selected
        final boolean noOther = !exportMode && !mergeMode && !syncMode;
        if(!noOther)
            throw new IllegalStateException("Some mode has been selected yet");

        restoreMode = true;
        backupName = fileName;
    }

    /* CANCELLATION */

    public final void requestCancel() {
        // if directMode is on, ignore any cancellation signals

        if(directMode)
            return;

        // Direct mode ignores cancellation. In every other mode the flag is set first, so the
        // worker sees it at its next check.
        cancelled = true;

        // if background still running wake it up
        if(getStatus() == Status.RUNNING) {
            // Taking the monitor pairs with runInteractive's wait. A blocked worker is woken with
            // retry false and state WORK, so it returns CANCELLED instead of retrying.
            synchronized (this) {
                // resume thread if its waiting
                if(state == TaskState.WAIT) {
                    retry = false;
                    state = TaskState.WORK;
                    this.notify();
                }
            }
        }
        else{
            // When the task is not running, there is no worker to react. finish is called directly
            // with a CANCELLED result to show the complete screen.
            TaskResult2 result =  TaskResult2.CANCELLED;

            finish(
                    new AsyncResult(result,null)
            );
        }
    }

    /**
     * Turns a collected dialog into cancellation: both flags are set, neither is ever cleared, and
     * later checks in the loops and steps stop the work.
     */
    public final void checkListenerAlive() {
        final Reference<?> rf = listenerRef;
        if(rf.get() == null){
            cancelled = true;
            listenerGone = true;
        }
    }

}

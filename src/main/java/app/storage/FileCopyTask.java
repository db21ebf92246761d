/*
 * Background task that deletes each named file or folder from the app's image storage directory
 * and reports whether all deletions succeeded. The directory is a fixed subfolder under the SD
 * card path when AppPreferenceManager returns one, otherwise StorageUtils.getStorageDir. On a
 * false result, onPostExecute calls ImageCacheUtils.checkStorageAvailable with the original
 * context if it is still reachable.
 */
package app.storage;

import android.content.Context;
import android.os.AsyncTask;

import app.cache.AppPreferenceManager;

import app.practice2.StorageInfo;

import app.storage2.StorageUtils;


import w8.Checks;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FileCopyTask extends AsyncTask {

    /**
     * Weak, so a pending task does not keep the caller's context from being collected; it is read
     * only after the work is done.
     */
    public final WeakReference<Context> contextRef;
    public final List<String> fileNames;
    /**
     * Application context used on the background thread, where the caller's context may already be
     * gone.
     */
    public final Context appContext;

    public FileCopyTask(Context context, ArrayList<String> arrayList) {
        this.fileNames = arrayList;
        Context applicationContext = context.getApplicationContext();
        Checks.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Checks.checkNotNullParameter((Void[]) objArr, "params");
        HashMap tasks = ImageCacheUtils.tasks;
        Context context = this.appContext;
        Checks.checkNotNullParameter(context, "context");
        List<String> names = this.fileNames;
        // Stays false for a null or empty list and when no directory is found, so those cases are
        // reported like a failed deletion.
        boolean deleted = false;
        if (names != null && !names.isEmpty()) {
            String sdCardPath = AppPreferenceManager.getSdCardPathIfEnabled(context);
            boolean allDeleted = true;
            File storageDir;
            if (sdCardPath != null) {
                boolean isEmpty = sdCardPath.length() == 0;
                storageDir = null;
                StorageInfo storageInfo;
                if (isEmpty) {
                    storageInfo = null;
                } else {
                    storageInfo = new StorageInfo();
                    storageInfo.pathToStorage = sdCardPath;
                    // The root is the part before /Android/data, e.g.
                    // /storage/ABCD-1234/Android/data/pkg/files gives /storage/ABCD-1234; a path
                    // without that segment is its own root.
                    int dataIndex = sdCardPath.indexOf("/Android/data");
                    if (dataIndex != -1) {
                        sdCardPath = sdCardPath.substring(0, dataIndex);
                        Checks.checkNotNullExpressionValue(sdCardPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }
                    storageInfo.pathToRoot = sdCardPath;
                }
                if (storageInfo != null) {
                    File candidate = new File(storageInfo.pathToStorage, "Releam_Storage");
                    // The subfolder must already exist; otherwise storageDir stays null and
                    // nothing is deleted.
                    if (candidate.exists()) {
                        storageDir = candidate;
                    }
                }
            } else {
                storageDir = StorageUtils.getStorageDir(context);
            }
            if (storageDir != null) {
                // Each name is tried even after a failure, resolved relative to storageDir; one
                // false result makes the whole task report false.
                for (String name : names) {
                    if (!StorageUtils.deleteRecursively(context, new File(storageDir, name))) {
                        allDeleted = false;
                    }
                }
                deleted = allDeleted;
            }
        }
        return deleted;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        // Only an explicit false triggers the storage check; true or null does nothing.
        if (result != null && !result) {
            Context context = this.contextRef.get();
            if (context != null) {
                ImageCacheUtils.checkStorageAvailable(context);
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}

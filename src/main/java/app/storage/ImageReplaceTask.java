/*
 * Background task that replaces a word's image. doInBackground removes the old image file from the
 * storage directory, copies the new file to the location ImageCacheUtils.getImageFile gives,
 * deletes the source, and on a successful copy writes the new file name into the word row with
 * wordId. onPostExecute, on the main thread, removes this word's entry from ImageCacheUtils.tasks
 * and tells each still-reachable listener the outcome.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.eventloop.DatabaseHolder;

import app.cache.AppPreferenceManager;

import app.practice2.StorageInfo;

import app.storage2.StorageUtils;


import w8.Checks;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ImageReplaceTask extends AsyncTask {

    /**
     * Name of the image file to remove from the storage directory; null skips that removal.
     */
    public final String oldFileName;
    /**
     * Source of the new image; it is copied to its cache location and then deleted.
     */
    public final File imageFile;
    /**
     * Id of the word row to update, also the key removed from ImageCacheUtils.tasks when the task
     * ends.
     */
    public final long wordId;
    /**
     * Created on the first addListener call; weak references, so the task does not keep listeners
     * alive.
     */
    public ArrayList<WeakReference<ImageReplacedListener>> listeners;
    public final Context appContext;

    public ImageReplaceTask(Context context, String oldFileName, File imageFile, long wordId) {
        this.oldFileName = oldFileName;
        this.imageFile = imageFile;
        this.wordId = wordId;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Adds a listener at most once, compared by identity. Cleared references are skipped by the
     * check but stay in the list, and a listener added after onPostExecute has run is never told.
     */
    public final void addListener(ImageReplacedListener onImageReplacedListener) {
        Checks.checkNotNullParameter(onImageReplacedListener, "onImageReplacedListener");
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        ArrayList<WeakReference<ImageReplacedListener>> arrayList = this.listeners;
        if (arrayList != null) {
            Iterator<WeakReference<ImageReplacedListener>> it = arrayList.iterator();
            while (it.hasNext()) {
                WeakReference<ImageReplacedListener> next = it.next();
                ImageReplacedListener imageReplacedListener = next.get();
                if (imageReplacedListener != null && imageReplacedListener == onImageReplacedListener) {
                    return;
                }
            }
        }
        WeakReference<ImageReplacedListener> weakReference = new WeakReference<>(onImageReplacedListener);
        ArrayList<WeakReference<ImageReplacedListener>> arrayList2 = this.listeners;
        if (arrayList2 != null) {
            arrayList2.add(weakReference);
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Checks.checkNotNullParameter((Void[]) objArr, "params");
        HashMap tasks = ImageCacheUtils.tasks;
        Context context = this.appContext;
        Checks.checkNotNullExpressionValue(context, "context");
        String fallbackName = null;
        boolean copied = false;
        String oldName = this.oldFileName;
        // With no old name nothing is removed, and the new image is still processed.
        if (oldName != null) {
            String sdCardPath = AppPreferenceManager.getSdCardPathIfEnabled(context);
            File storageDir;
            if (sdCardPath != null) {
                StorageInfo storageInfo;
                // An empty SD card path gives no directory, so the old file is left in place.
                if (sdCardPath.length() == 0) {
                    storageInfo = null;
                } else {
                    storageInfo = new StorageInfo();
                    storageInfo.pathToStorage = sdCardPath;
                    // Only pathToStorage is used to locate the folder; the root is the text before
                    // /Android/data.
                    int dataIndex = sdCardPath.indexOf("/Android/data");
                    if (dataIndex != -1) {
                        sdCardPath = sdCardPath.substring(0, dataIndex);
                        Checks.checkNotNullExpressionValue(sdCardPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }
                    storageInfo.pathToRoot = sdCardPath;
                }
                if (storageInfo != null) {
                    storageDir = new File(storageInfo.pathToStorage, "Releam_Storage");
                    // The folder must already exist; otherwise the old file is left.
                    if (!storageDir.exists()) {
                        storageDir = null;
                    }
                } else {
                    storageDir = null;
                }
            } else {
                storageDir = StorageUtils.getStorageDir(context);
            }
            if (storageDir != null) {
                // The delete result is ignored, so failing to remove the old image does not change
                // the outcome.
                StorageUtils.deleteRecursively(context, new File(storageDir, oldName));
            }
        }

        File imageFile = this.imageFile;
        if (imageFile != null) {
            // The destination comes from the source file's name alone; when getImageFile returns
            // null, the source is deleted without a copy and the result is false.
            File imageFileToLoad = ImageCacheUtils.getImageFile(context, imageFile.getName());
            if (imageFileToLoad == null) {
                StorageUtils.deleteRecursively(context, imageFile);
            } else {
                copied = StorageUtils.copyFile(imageFile, imageFileToLoad);
                // The source is deleted after the copy whatever its outcome; only copyFile's
                // result decides what is returned.
                StorageUtils.deleteRecursively(context, imageFile);
            }
        }

        if (copied) {
            String name = imageFile.getName();
            // Keeps only the last path component, e.g. cat.jpg, and that bare name is what the
            // database stores.
            String fileName = name != null ? new File(name).getName() : fallbackName;
            ContentValues values = new ContentValues();
            values.put("fileName", fileName);
            String dbImageId = String.valueOf(wordId);
            SQLiteDatabase database = DatabaseHolder.database;
            if (database != null) {
                // Updates the word row whose id equals wordId, passed as a string bind argument.
                // If DatabaseHolder has no database, the file is copied but the row keeps its old
                // name and true is still returned.
                database.update("word", values, "id =?", new String[]{dbImageId});
            }
        }
        return copied;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        // The tasks entry is removed before any listener is called, whether the copy succeeded or
        // not.
        ImageCacheUtils.tasks.remove(Long.valueOf(wordId));
        ArrayList<WeakReference<ImageReplacedListener>> listeners = this.listeners;
        if (listeners != null) {
            for (WeakReference<ImageReplacedListener> reference : listeners) {
                ImageReplacedListener listener = reference.get();
                // Listeners that were collected are skipped, and a null result notifies nobody.
                if (listener != null && result != null) {
                    boolean booleanValue = result;
                    // Each listener gets the source file's name, the same bare name written to the
                    // database, and whether the copy succeeded.
                    listener.onImageReplaced(this.imageFile.getName(), booleanValue);
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
    }
}

/*
 * Finds mounted removable storage in the background and delivers the usable cards to an SD card
 * dialog. The scan starts from the app's external files directories. For each one it derives the
 * card root and a display name, refreshes access, and keeps only readable directories whose sizes
 * can be read. onPostExecute passes the list through a weakly held FragmentHolder, so the result
 * is dropped if the holder is gone.
 */
package ui.sdcard;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.practice2.StorageInfo;
import w8.Checks;

public final class SdCardScanTask extends
        AsyncTask<Void, Integer, ArrayList<StorageInfo>> {
    /**
     * The application context, so a running task does not hold on to an Activity.
     */
    public final Context appContext;

    public final WeakReference<FragmentHolder> listener;

    @Override
    public final ArrayList<StorageInfo> doInBackground(Void... params) {
        Checks.checkNotNullParameter(params, "params");
        ArrayList<StorageInfo> result = new ArrayList<>();
        ArrayList<StorageInfo> found = new ArrayList<>();
        Context context = this.appContext;
        // Stays null when there is no context, which yields an empty result.
        File[] files = null;

        if (context != null) {
            ArrayList<File> removableDirs = new ArrayList<>();
            // The returned array can contain null entries for storage that is unavailable, so
            // those entries are skipped below.
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            Checks.checkNotNull(externalFilesDirs);
            for (File dir : externalFilesDirs) {
                if (dir != null) {
                    boolean removable = false;
                    try {
                        // This throws IllegalArgumentException for a path that is not on a storage
                        // device; such a directory is treated as not removable.
                        removable = Environment.isExternalStorageRemovable(dir);
                    } catch (IllegalArgumentException e) {
                    }

                    // "mounted" is the state string Environment returns for storage that is
                    // readable and writable.
                    if (removable && Checks.areEqual("mounted", Environment.getExternalStorageState(dir))) {
                        removableDirs.add(dir);
                    }
                }
            }
            files = removableDirs.toArray(new File[0]);
        }

        if (files != null) {
            Iterator iterator = Arrays.asList(files).iterator();

            while (iterator.hasNext()) {
                String path = ((File) iterator.next()).getPath();
                StorageInfo sdCard = new StorageInfo();
                Checks.checkNotNull(path);
                sdCard.pathToStorage = path;
                // For example, "/storage/CARD/Android/data/app/files" gives the root
                // "/storage/CARD" and the name "CARD". A path without this segment is used whole
                // as the root.
                int dataIndex = path.indexOf("/Android/data");
                if (dataIndex != -1) {
                    path = path.substring(0, dataIndex);
                    Checks.checkNotNullExpressionValue(path, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }

                // pathToRoot is set before the trailing slash is trimmed, so a root of
                // "/mnt/card/" keeps its slash here while the name becomes "card".
                sdCard.pathToRoot = path;
                int length = path.length();
                if (length != 0) {
                    int lastIndex = length - 1;
                    if (path.charAt(lastIndex) == '/') {
                        path = path.substring(0, lastIndex);
                        Checks.checkNotNullExpressionValue(path, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        length = lastIndex;
                    }

                    // The storage name is the last segment of the root path.
                    int nameStart = path.lastIndexOf('/') + 1;
                    // For a path with no slash, nameStart is 0 and the whole path becomes the
                    // name.
                    if (nameStart != -1 && nameStart < length) {
                        path = path.substring(nameStart, length);
                        Checks.checkNotNullExpressionValue(path, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    }
                }

                sdCard.storageName = path;
                found.add(sdCard);
            }
        }

        // flagged ends up true only when the root is a readable directory and both size reads
        // succeed without an exception. Only flagged cards are returned.
        for (StorageInfo sdCard : found.toArray(new StorageInfo[0])) {
            if (sdCard != null) {
                sdCard.refreshAccess(context);
            }

            if (sdCard != null) {
                File root = new File(sdCard.pathToStorage);
                if (root.canRead() && root.isDirectory()) {
                    // Reading the sizes fails when the card cannot be accessed.
                    try {
                        sdCard.getAvailableBytes2();
                        sdCard.getTotalBytes2();
                        sdCard.flagged = true;
                    } catch (Exception e) {
                        sdCard.flagged = false;
                    }
                } else {
                    sdCard.flagged = false;
                }
            }

            if (sdCard != null && sdCard.flagged) {
                result.add(sdCard);
            }
        }

        return result;
    }

    @Override
    public final void onPostExecute(ArrayList<StorageInfo> result) {
        WeakReference<FragmentHolder> listener = this.listener;
        // The holder is read from the weak reference again below, because it may have been cleared
        // after this check.
        if ((listener != null ? listener.get() : null) != null && result != null && listener != null) {
            FragmentHolder holder = listener.get();
            if (holder != null) {

                SdCardDialogBase self = holder.fragment;

                Checks.checkNotNullParameter(self, "this$0");
                self.sdCards = result;
                self.updateListVisibility();
            }

        }
    }

    public SdCardScanTask(Context appContext, FragmentHolder _listener) {
        super();
        Checks.checkNotNullParameter(_listener, "_listener");
        // Reading the application context here throws if appContext is null, and _listener must be
        // non-null.
        this.appContext = appContext.getApplicationContext();
        this.listener = new WeakReference<>(_listener);
    }
}

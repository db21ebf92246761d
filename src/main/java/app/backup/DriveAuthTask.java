/*
 * Background task that checks Google Drive access by listing folders that match a fixed name and
 * the folder mime type, then reports back on the main thread. doInBackground turns the outcome
 * into a ResultPair and returns its value as an Intent. onPostExecute dismisses the owner's dialog
 * and notifies its listener when that Intent is null; otherwise it starts the Intent from the held
 * fragment. The WeakReference lets the holder be collected while the task runs.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsEvent;

import app.storage2.StorageUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import w8.Checks;

public final class DriveAuthTask extends AsyncTask<Void, Void, Intent> {

    public final DriveService drive;

    public final WeakReference<TaskHolder> ref;

    public DriveAuthTask(Context context, TaskHolder holder) {
        this.drive = new DriveService(context);
        this.ref = new WeakReference<>(holder);
    }

    @Override
    public final Intent doInBackground(Void... params) {
        Checks.checkNotNullParameter(params, "params");
        ResultPair resultPair;
        try {
            this.drive.drive.files().list().setQ("name = 'Releam_Backups' and mimeType = 'application/vnd.google-apps.folder'")
                    .execute();
            resultPair = new ResultPair(null, TaskResult2.SUCCESS);
        }
        catch (UnknownHostException ex) {
            resultPair = new ResultPair(null, TaskResult2.NO_CONNECTION);
        }
        catch (IOException | IllegalArgumentException ex) {
            resultPair = new ResultPair(null, TaskResult2.DRIVE_IO_ERROR);
        }
        // The returned Intent is the pair's value; the result code stays in the pair.
        return (Intent) resultPair.value;
    }

    @Override
    public final void onPostExecute(Intent result) {
        if(this.ref.get() != null) {
            TaskHolder holder = this.ref.get();
            if(holder != null) {
                if(result == null) {
                    DriveAuthManager manager = holder.owner;
                    manager.dismissDialog();
                    DriveSignInCallback listener = manager.listener;
                    if(listener != null) {
                        listener.onComplete();
                    }
                }
                else {
                    StorageUtils.logEvent(AnalyticsEvent.RECOVERABLE_GOOGLE_DRIVE_EXCEPTION, null);
                    Fragment frag = (Fragment)holder.ref.get();
                    if(frag != null) {
                        // 3000 is the request code under which the fragment receives the result of
                        // this Intent.
                        frag.startActivityForResult(result, 3000);
                    }
                }
            }
        }

    }
}

/*
 * Writes the install profile through ProfileInstaller, either directly or, for kind 0, by handing
 * a kind-1 copy to a new one-thread executor so the write runs off the calling thread.
 */
package app.tasks;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextTask implements Runnable {
    public final int type;
    public final Context context;

    public ContextTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Core size 0 with a zero keep-alive means the single worker thread ends once the
                // queue is empty.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())
                        .execute(new ContextTask(context, 1));
                return;
            default:
                ProfileInstaller.writeProfile(context);
        }
    }
}

/*
 * Finishes a card save once the image step reports back. On failure it may show an error toast,
 * then it either leaves the screen or returns to the done state, depending on the flag passed at
 * construction.
 */
package app.instant;

import android.os.Looper;
import android.widget.Toast;

import app.storage.ImageCacheUtils;
import app.storage.ImageReplacedListener;

import com.calvoza.releam.R;
import com.calvoza.releam.instant.InstantWordCardActivity;

public final class SaveImageCallback implements ImageReplacedListener {
    public final InstantWordCardActivity activity;
    public final boolean advance;

    public SaveImageCallback(InstantWordCardActivity instantWordCardActivity, boolean advance) {
        this.activity = instantWordCardActivity;
        this.advance = advance;
    }

    @Override // app.storage.ImageReplacedListener
    public final void onImageReplaced(String path, boolean saved) {
        InstantWordCardActivity instantWordCardActivity = this.activity;
        // The error toast is only shown when called on the main thread
        if (!saved && !instantWordCardActivity.isFinishing() && !instantWordCardActivity.isDestroyed() && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // Duration 1 is Toast.LENGTH_LONG; the finishing and destroyed checks keep the toast
            // off an activity that is closing.
            Toast.makeText(instantWordCardActivity, instantWordCardActivity.getString(R.string.error_save_image_storage), 1).show();
        }
        // Both branches run whether or not the image was saved, so a failed image still moves the
        // screen on.
        if (this.advance) {
            instantWordCardActivity.exitWithAnimation();
        } else {
            instantWordCardActivity.hideProgress();
            instantWordCardActivity.showDoneState();
        }
    }
}

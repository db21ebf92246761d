/*
 * Click listener for a CancelStoreSdCardDialog's buttons, with the action fixed by the index
 * passed at construction. Every path ends either in sendResult(true) or in dismiss, and no path
 * calls sendResult(false).
 */
package ui.sdcard;

import android.view.View;

import w8.Checks;

public final class SettingsClickListener implements View.OnClickListener {
    public final CancelStoreSdCardDialog host;
    public final int index;

    public SettingsClickListener(CancelStoreSdCardDialog host, int index) {
        this.index = index; this.host = host;
    }


    /**
     * Indexes 0 and 2 send a true result. Index 1 and any other index dismiss the dialog.
     */
    @Override public final void onClick(View view) {
        switch (index) {
            case 0: {
                Checks.checkNotNullParameter(host, "this$0");
                // Indexes 0 and 2 lead to the same call, so those two buttons cannot be told apart
                // by the result they send.
                host.sendResult(true);
                return;
            }
            case 1: {
                Checks.checkNotNullParameter(host, "this$0");
                host.dismiss();
                return;
            }
            case 2: {
                Checks.checkNotNullParameter(host, "this$0");
                host.sendResult(true);
                return;
            }
            default: {
                Checks.checkNotNullParameter(host, "this$0");
                host.dismiss();
                return;
            }
        }
    }
}

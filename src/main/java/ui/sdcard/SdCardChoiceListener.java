/*
 * Click listener for the store dialog's buttons, chosen by kind. Kind 0 starts copying the
 * selected card with true, kind 1 with false, and any other kind dismisses the dialog.
 */
package ui.sdcard;

import android.view.View;

import app.practice2.StorageInfo;
import w8.Checks;

public final class SdCardChoiceListener implements View.OnClickListener {
    public final int kind;

    public final StoreSdCardDialog host;

    public SdCardChoiceListener(StoreSdCardDialog fragment,int kind) {
        this.kind = kind; this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                Checks.checkNotNullParameter(host, "this$0");
                StorageInfo selected = host.selectedSdCard;
                // selectedSdCard stays null until a card is chosen, so an early click does nothing
                // instead of starting a copy.
                if (selected != null) {
                    host.startCopy(selected, false);
                }

                return;
            }
            case 0: {
                Checks.checkNotNullParameter(host, "this$0");
                StorageInfo selected = host.selectedSdCard;
                if (selected != null) {
                    host.startCopy(selected, true);
                }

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

/*
 * Row click handler created by SdCardAdapter. It stores the row's index and card as the selection,
 * redraws the list so the check icon moves, and enables the dialog's confirm button through
 * onSelectListener.
 */
package ui.sdcard;

import android.view.View;

import app.practice2.StorageInfo;
import w8.Checks;

public final class SdCardSelectListener implements View.OnClickListener {
    public final SdCardAdapter adapter;

    public final StorageInfo sdCard;

    public final int index;

    public SdCardSelectListener(SdCardAdapter adapter, StorageInfo sdCard, int index) {
        this.adapter = adapter; this.sdCard = sdCard; this.index = index;
    }

    @Override public final void onClick(View view) {
        SdCardAdapter self = adapter;
        Checks.checkNotNullParameter(self, "this$0");
        StorageInfo selectedSdCard = sdCard;
        Checks.checkNotNullParameter(selectedSdCard, "$sdCard");
        self.selectedIndex = index;

        self.selectedSdCard = selectedSdCard;

        // Both fields are set before the redraw, so getView finds a matching card and does not
        // enable the button again.
        self.notifyDataSetChanged();

        ButtonUpdater listener = self.onSelectListener;

        if (listener != null) {
            listener.enableConfirmButton();
        }
    }
}

/*
 * Handles clicks on the items of an SD card's overflow popup. Only the change-SAF item is
 * recognised, and for it the adapter's onChangeListener and that listener's dialog are only read
 * and checked.
 */
package ui.sdcard;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.calvoza.releam.R;

import app.practice2.StorageInfo;
import w8.Checks;

public final class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SdCardAdapter adapter;

    public final StorageInfo sdCard;

    public OverflowMenuItemListener(SdCardAdapter adapter, StorageInfo sdCard) {
        this.adapter = adapter; this.sdCard = sdCard;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SdCardAdapter self = adapter;
        Checks.checkNotNullParameter(self, "this$0");
        Checks.checkNotNullParameter(sdCard, "$sdCard");
        if (item.getItemId() == R.id.sd_card_menu_change_saf) {
            ButtonUpdater listener = self.onChangeListener;
            if (listener != null) {

                SdCardDialogBase fragment = listener.fragment;
                // No further action is taken for this menu item.
                Checks.checkNotNullParameter(fragment, "this$0");
            }
        }

        // Returning true reports every item click as handled, including items this method does not
        // recognise.
        return true;
    }
}

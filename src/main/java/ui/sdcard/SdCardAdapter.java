/*
 * Feeds a list of StorageInfo cards into the SD card dialog's ListView. getView marks the selected
 * row with a check icon. The first time a newly selected card is drawn, getView records it and
 * enables the confirm button through onSelectListener. Rows react to clicks only when there is
 * more than one card, and each row's free and total sizes are shown in whole megabytes.
 */
package ui.sdcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvoza.releam.R;

import java.util.ArrayList;

import app.practice2.StorageInfo;
import w8.Checks;

public final class SdCardAdapter extends BaseAdapter {
    public final Context context;

    /**
     * Replaced as a whole by SdCardDialogBase.updateListVisibility; a null list counts as empty.
     */
    public ArrayList<StorageInfo> sdCards;

    public final boolean showOverflow;

    public final ButtonUpdater onSelectListener;

    public final ButtonUpdater onChangeListener;

    /**
     * Starts at 0, so the first card becomes the selection as soon as its row is drawn;
     * SdCardSelectListener moves it.
     */
    public int selectedIndex;

    /**
     * Compared by identity in getView to tell whether the drawn selection is new.
     */
    public StorageInfo selectedSdCard;

    @Override
    public final int getCount() {
        return this.sdCards != null ? this.sdCards.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        int count = this.getCount();
        ArrayList<StorageInfo> arrayList = this.sdCards;
        Object item = null;
        // Any position at or beyond the count returns null instead of indexing the list.
        if (position < count && arrayList != null) {
            item = arrayList.get(position);
        }

        return item;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position > getCount()) {
            return null;
        }
        StorageInfo sdCard = this.sdCards != null ? this.sdCards.get(position) : null;
        if (sdCard == null) {
            return null;
        }

        // A fresh row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.sd_card_selecting_dialog_list_item, parent, false);
        Checks.checkNotNullExpressionValue(view, "inflate(...)");
        ImageView avatar = (ImageView) view.findViewById(R.id.sd_card_avatar);
        if (selectedIndex == position) {
            avatar.setImageResource(R.drawable.ic_outline_done_white_24dp);
            selectedIndex = position;
            // For example, on the first draw selectedIndex is 0 and selectedSdCard is null, so row
            // 0 becomes the selection, the list redraws and confirm is enabled. On that redraw the
            // card already matches, which stops a redraw loop.
            if (selectedSdCard != sdCard) {
                selectedSdCard = sdCard;
                notifyDataSetChanged();
                ButtonUpdater listener = onSelectListener;
                if (listener != null) {
                    listener.enableConfirmButton();
                }
            }
        }

        // With a single card there is nothing to choose, so the row gets no click listener and the
        // automatic selection of row 0 stands.
        if (getCount() > 1) {
            view.setOnClickListener(new SdCardSelectListener(this, sdCard, position));
        }

        TextView nameView = (TextView) view.findViewById(R.id.sd_card_dialog_list_item_name);
        // Rows are numbered from 1, so position 0 is shown with the number 1.
        String name = context.getString(R.string.sd_card_dialog_name_format, Integer.valueOf(position + 1));
        Checks.checkNotNullExpressionValue(name, "getString(...)");
        nameView.setText(name);
        ((TextView) view.findViewById(R.id.sd_card_dialog_list_item_subname)).setText(sdCard.storageName);

        long availableBytes = sdCard.getAvailableBytes2();
        // Integer division truncates, so 3,221,225,472 bytes shows as 3072 and 1,572,864 bytes
        // shows as 1.
        long bytesPerMegabyte = 1048576;
        long freeMegabytes = availableBytes / bytesPerMegabyte;
        long totalMegabytes = sdCard.getTotalBytes2() / bytesPerMegabyte;

        TextView freeView = (TextView) view.findViewById(R.id.sd_card_dialog_list_item_size_free);
        String free = context.getString(R.string.sd_card_dialog_size_free_format, Long.valueOf(freeMegabytes));
        Checks.checkNotNullExpressionValue(free, "getString(...)");
        freeView.setText(free);

        TextView totalView = (TextView) view.findViewById(R.id.sd_card_dialog_list_item_size_total);
        String total = context.getString(R.string.sd_card_dialog_size_total_format, Long.valueOf(totalMegabytes));
        Checks.checkNotNullExpressionValue(total, "getString(...)");
        totalView.setText(total);

        ImageView overflow = (ImageView) view.findViewById(R.id.sd_card_list_item_layout_overflow);
        // 0 is VISIBLE and 8 is GONE. The icon shows only when showOverflow is set and the card
        // has a SAF URI. With showOverflow false but a URI present, the listener is attached to a
        // hidden icon.
        overflow.setVisibility(showOverflow ? 0 : 8);
        if (sdCard.getSafUri(context) == null) {
            overflow.setVisibility(8);
        } else {
            overflow.setOnClickListener(new OverflowClickListener(this, overflow, sdCard, 0));
        }

        return view;
    }

    public SdCardAdapter(Context context, boolean showOverflow, ButtonUpdater onSelectListener, ButtonUpdater onChangeListener) {
        super();
        this.context = context;
        this.showOverflow = showOverflow;
        this.onSelectListener = onSelectListener;
        this.onChangeListener = onChangeListener;
    }
}

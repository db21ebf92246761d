/*
 * A shared click listener whose kind decides both the action and how the untyped owner, anchor and
 * item are cast. Kind 0 treats them as an SdCardAdapter, its overflow ImageView and a StorageInfo.
 * It then opens the SD card overflow popup on that icon, with an OverflowMenuItemListener bound to
 * the card. Any other kind treats them as a WordChoosingCardView, an option TextView and a Word,
 * and marks that option with true.
 */
package ui.sdcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calvoza.releam.R;

import java.io.Serializable;

import app.practice.words.WordChoosingCardView;
import app.practice2.StorageInfo;
import app.practice2.Word;
import w8.Checks;

public final class OverflowClickListener implements View.OnClickListener {
    public final Object owner;
    public final Serializable item;

    public final View anchor;

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {

            default: {

                // If kind does not match the objects given to the constructor, these casts throw
                // ClassCastException.
                WordChoosingCardView self = (WordChoosingCardView) owner;
                TextView view2  = (TextView) anchor;
                Word item = (Word) this.item;
                Checks.checkNotNullParameter(self, "this$0");
                Checks.checkNotNullParameter(view2, "$optionView");
                Checks.checkNotNullParameter(item, "$option");
                self.markOption(view2, item, true);
                return;
            }
            case 0: {

                SdCardAdapter self1 = (SdCardAdapter) owner;
                ImageView view1 = (ImageView) anchor;
                StorageInfo sdCard = (StorageInfo) item;

                Checks.checkNotNullParameter(self1, "this$0");
                Checks.checkNotNullParameter(sdCard, "$sdCard");
                Checks.checkNotNull(view1);
                // The popup is anchored on the clicked icon and uses the adapter's context to
                // inflate the menu.
                PopupMenu menu = new PopupMenu(self1.context, view1);
                menu.inflate(R.menu.sd_card_item_overflow_menu);
                menu.setOnMenuItemClickListener(new OverflowMenuItemListener(self1, sdCard));
                menu.show();
                return;
            }
        }
    }

    public OverflowClickListener(Object owner, View view, Serializable item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.anchor = view;
        this.item = item;
    }

}

/*
 * Binds one topic row in the picker and reacts to taps on it. A tap toggles that row's selection
 * in the adapter and then brings two controls up to date: the select-all view is activated only
 * when every selectable row is selected, and the dialog's action button is enabled only while
 * something is selected.
 */
package app.topic;

import android.view.View;

import androidx.recyclerview.widget.q1_2;

import app.binding.SummaryBinding;
import app.binding.WordListBindingBase;
import app.ui.dialog.ThemedDialog;
import app.text.AddTopicAction;
import picker.TopicPicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TopicViewHolder extends q1_2 implements View.OnClickListener {
    public final SummaryBinding itemBinding;
    public final AdapterRef listener;

    public TopicViewHolder(SummaryBinding summaryBinding, AdapterRef adapterRef) {
        super(summaryBinding.getRoot());
        this.itemBinding = summaryBinding;
        this.listener = adapterRef;
        // The whole row is clickable, not just a child view.
        summaryBinding.getRoot().setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == null) {
            return;
        }
        AdapterRef adapterRef = this.listener;
        if (adapterRef != null) {
            // Uses the position in the adapter bound to this holder, so a tap during a pending
            // layout still toggles the right item.
            int e = getBindingAdapterPosition();
            TopicPicker picker = adapterRef.adapter;
            ((TopicAdapter) picker.adapter).toggleSelection(e);
            View selectAll = ((WordListBindingBase) picker.binding).emptyTitleText;
            List items = ((TopicAdapter) picker.adapter).getItems();
            ArrayList selectable = new ArrayList();
            // Only AddTopicAction items count as selectable; items of any other type are ignored
            // when the all-selected state is worked out.
            for (Object o : items) {
                if (o instanceof AddTopicAction) {
                    selectable.add(o);
                }
            }
            // activated only when every selectable item is selected
            boolean allSelected = true;
            Iterator iterator = selectable.iterator();
            while (iterator.hasNext()) {
                if (!((AddTopicAction) iterator.next()).selected) {
                    allSelected = false;
                    break;
                }
            }
            selectAll.setActivated(allSelected);
            boolean z = true;
            // The dialog may not exist yet; in that case only the selection and the select-all
            // view change.
            ThemedDialog themedDialog = (ThemedDialog) picker.dialog;
            if (themedDialog != null) {
                if (((TopicAdapter) picker.adapter).getSelectedCount() == 0) {
                    z = false;
                }
                themedDialog.setActionButtonEnabled(z);
            }
        }
    }
}

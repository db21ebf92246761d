package text;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;

import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.binding.ListItemSectionBindingImpl;
import app.practice2.Topic;
import app.text.AddTopicAction;
import app.text.DiffableItem;
import app.text.ItemFilter;
import app.text.SectionListAdapterBase;
import app.text.SectionViewHolder;

/**
 * The topic list's adapter: all topics as AddTopicAction rows, of which items holds those every
 * filter accepts, in comparator order. A click on a row toggles its selection.
 */
public final class SectionListAdapter extends SectionListAdapterBase {
    private static final String SELECTED_IDS = "SectionListAdapter.selectedIds";

    /** The fragment's click holder (app.sectionlist.FragmentHolder). */
    public Object clickListener;
    public Comparator<AddTopicAction> comparator = (a, b) -> Long.compare(b.topic.createdTime, a.topic.createdTime);
    private final ArrayList<AddTopicAction> allItems = new ArrayList<>();
    private final LinkedHashMap<String, ItemFilter> filters = new LinkedHashMap<>();

    public int getCount() {
        return items.size();
    }

    public Map<String, ItemFilter> getFilters() {
        return filters;
    }

    /** Runs a change of the sort or the filters, then shows the rows again. */
    public void setSort(Runnable change) {
        change.run();
        refresh();
    }

    /** Runs the change that ends a search (such as removing its filter), then shows the rows again. */
    public void setOnClearListener(Runnable change) {
        setSort(change);
    }

    public void addFilter(ItemFilter filter, String key) {
        filters.put(key, filter);
    }

    public void removeFilter(String key) {
        filters.remove(key);
    }

    /** Puts the filter under key and shows the rows again. */
    public void filter(ItemFilter filter, String key) {
        addFilter(filter, key);
        refresh();
    }

    /** Replaces all topics, keeping the selection of those still there. */
    public void submitWithUpdate(List<Topic> topics) {
        ArrayList<AddTopicAction> rows = new ArrayList<>();
        for (Topic topic : topics) {
            rows.add(new AddTopicAction(topic, null));
        }
        submitSections(rows);
    }

    public void submitSections(List<AddTopicAction> rows) {
        ArrayList<Integer> selectedIds = selectedIds();
        allItems.clear();
        allItems.addAll(rows);
        for (AddTopicAction row : allItems) {
            row.selected = selectedIds.contains(row.topic.id);
        }
        refresh();
    }

    /** Adds the topic, or replaces the row of the same topic, and returns its position in the list. */
    public int addTopic(AddTopicAction row) {
        allItems.remove(row);
        allItems.add(row);
        refresh();
        return items.indexOf(row);
    }

    public int getSelectedCount() {
        return getSelectedSections().size();
    }

    public int getSelectedItemCount() {
        return getSelectedCount();
    }

    public List<Topic> getSelectedItems() {
        return getSelectedSections();
    }

    public List<Topic> getSelectedTopics() {
        return getSelectedSections();
    }

    public ArrayList<Topic> getSelectedSections() {
        ArrayList<Topic> selected = new ArrayList<>();
        for (AddTopicAction row : allItems) {
            if (row.selected) {
                selected.add(row.topic);
            }
        }
        return selected;
    }

    public void clearSelection() {
        for (AddTopicAction row : allItems) {
            row.selected = false;
        }
        notifyDataSetChanged();
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putIntegerArrayList(SELECTED_IDS, selectedIds());
        return state;
    }

    public void restoreState(Bundle state) {
        ArrayList<Integer> ids = state != null ? state.getIntegerArrayList(SELECTED_IDS) : null;
        if (ids == null) {
            return;
        }
        for (AddTopicAction row : allItems) {
            row.selected = ids.contains(row.topic.id);
        }
        notifyDataSetChanged();
    }

    private ArrayList<Integer> selectedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (Topic topic : getSelectedSections()) {
            ids.add(topic.id);
        }
        return ids;
    }

    /** Shows the rows every filter accepts, in comparator order. */
    private void refresh() {
        ArrayList<AddTopicAction> shown = new ArrayList<>();
        for (AddTopicAction row : allItems) {
            if (accepted(row)) {
                shown.add(row);
            }
        }
        Collections.sort(shown, comparator);
        setItems(shown);
    }

    private boolean accepted(DiffableItem row) {
        for (ItemFilter filter : filters.values()) {
            if (!filter.accepts(row)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public q1_2 i(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
        return new SectionViewHolder(new ListItemSectionBindingImpl(view));
    }

    @Override
    public void g(q1_2 holder, int position) {
        AddTopicAction row = (AddTopicAction) items.get(position);
        Topic topic = row.topic;
        ListItemSectionBindingImpl binding = ((SectionViewHolder) holder).binding;
        int words = Math.max(topic.sortOrder, 0);
        int percent = Math.round(SortRunnable.progress(topic) * 100);
        binding.unitText.setText(topic.text);
        binding.titleText.setText(topic.updatedTime > 0
                ? DateFormat.getDateFormat(holder.itemView.getContext()).format(topic.updatedTime)
                : holder.itemView.getContext().getString(R.string.topics_never_practiced));
        binding.valueText.setText(DateFormat.getDateFormat(holder.itemView.getContext()).format(topic.createdTime));
        binding.labelText.setText(holder.itemView.getContext().getString(R.string.topics_words_count, words));
        binding.progressBar.setProgress(percent);
        binding.subtitleText.setText(percent + "%");
        binding.divider.setVisibility(row.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setActivated(row.selected);
        holder.itemView.setOnClickListener(v -> {
            row.selected = !row.selected;
            notifyItemChanged(holder.getBindingAdapterPosition());
            updateActionMode();
        });
        // A long click marks the topic and starts the action mode (save, share, edit, delete).
        holder.itemView.setOnLongClickListener(v -> {
            row.selected = true;
            notifyItemChanged(holder.getBindingAdapterPosition());
            updateActionMode();
            return true;
        });
    }

    /** The screen's action mode follows the marked topics: their count, or none. */
    private void updateActionMode() {
        if (clickListener instanceof app.sectionlist.FragmentHolder) {
            ((app.sectionlist.FragmentHolder) clickListener).fragment.actionModeHandler.updateActionModeTitle();
        }
    }
}

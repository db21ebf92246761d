/*
 * Holds the shown rows in items and routes RecyclerView callbacks to overridable methods: the view
 * type to d, holder creation through the RecyclerView overload to i, and binding to g for q1_2
 * holders only. The defaults give one view type, bind nothing and fail on creation, so a subclass
 * must override i or the overload. update and runAfterUpdate run their action at once on the
 * calling thread.
 */
package app.text;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows and hands the RecyclerView callbacks to the
 * members subclasses override, the real names (Kotlin adapters, whose onCreateViewHolder takes the
 * RecyclerView) or the short ones d/g/i (Java adapters).
 */
public abstract class SectionListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();

    /** The row at position, or null past the end. */
    public ItemCollection getItem(int position) {
        // Out-of-range positions such as -1 give null; a row that is not an ItemCollection throws
        // ClassCastException.
        return position >= 0 && position < items.size() ? (ItemCollection) items.get(position) : null;
    }

    public List getItems() {
        // Returns the live list, not a copy; changes made through it are not notified.
        return items;
    }

    /** Replaces every row and redraws the list. */
    public void setItems(List newItems) {
        // Cleared first, so newItems must not be items itself.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** The selected rows (topic rows whose selected flag is set), in list order. */
    public List getSelection() {
        ArrayList selection = new ArrayList();
        // Only shown AddTopicAction rows count, so rows hidden by a filter and SelectableItem rows
        // are left out.
        for (Object row : items) {
            if (row instanceof AddTopicAction && ((AddTopicAction) row).selected) {
                selection.add(row);
            }
        }
        return selection;
    }

    public int getSelectedCount() {
        return getSelection().size();
    }

    /** Runs a change of the rows; the list is changed on the calling (main) thread. */
    public void update(Runnable action) {
        action.run();
    }

    /** Runs the action once the update in progress, if any, is done. */
    public void runAfterUpdate(Runnable action) {
        update(action);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Short name of getItemCount. */
    public int b() {
        return getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return d(position);
    }

    /** Short name of getItemViewType. */
    public int d(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView passes itself as parent, so the cast holds.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        return i(parent, viewType);
    }

    /** Short name of onCreateViewHolder. */
    public q1_2 i(RecyclerView parent, int viewType) {
        // Fails naming the view type, so a missing override shows on the first row created.
        throw new IllegalStateException("No view holder for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other holder types are left unbound without error.
        if (holder instanceof q1_2) {
            g((q1_2) holder, position);
        }
    }

    /** Short name of onBindViewHolder. */
    public void g(q1_2 holder, int position) {
    }
}

/*
 * Abstract binding that exposes a list's RecyclerView and a divider view, both fixed at
 * construction.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {
    public static final int noId = 0;
    public final View divider;
    public final RecyclerView list;

    /**
     * The RecyclerView comes before the divider view in the arguments; the zero declares no
     * observed local fields.
     */
    public ListBaseBinding(Object obj, View view, RecyclerView recyclerView, View view2) {
        super(obj, view, 0);
        this.list = recyclerView;
        this.divider = view2;
    }
}

package app.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thin subclass of DefaultItemAnimator whose overrides only forward to the superclass; a null fragment or item
 * throws before the superclass is reached.
 */
public final class FragmentListAdapter extends DefaultItemAnimator {
    public FragmentListAdapter(Fragment fragment, RecyclerView recyclerView) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    // Lets code outside this class run the superclass runPendingAnimations() directly.
    public static void invokeSuperH(FragmentListAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.superH();
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
        Intrinsics.checkNotNullParameter(item, "item");
        super.endAnimation(item);
    }

    @Override
    public final void endAnimations() {
        super.endAnimations();
    }

    @Override
    public final void runPendingAnimations() {
        super.runPendingAnimations();
    }

    /**
     * Reached only through invokeSuperH.
     */
    private void superH() {
        super.runPendingAnimations();
    }
}

package app.ui.dialog;

import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q1_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thin subclass of l_2 whose overrides only forward to the superclass; a null fragment or item
 * throws before the superclass is reached.
 */
public final class FragmentListAdapter extends androidx.recyclerview.widget.l_2 {
    public FragmentListAdapter(v_2 fragment, RecyclerView recyclerView) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    // Lets code outside this class run the superclass h() directly.
    public static void invokeSuperH(FragmentListAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.superH();
    }

    @Override
    public final void d(q1_2 item) {
        Intrinsics.checkNotNullParameter(item, "item");
        super.d(item);
    }

    @Override
    public final void e() {
        super.e();
    }

    @Override
    public final void h() {
        super.h();
    }

    /**
     * Reached only through invokeSuperH.
     */
    private void superH() {
        super.h();
    }
}

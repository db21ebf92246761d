/*
 * Puts a section list row back into its resting look after a swipe. The progress layout and the
 * section text slide back to x offset 0, the info panel is hidden and the content panel is made
 * fully opaque. Both state fields are set back to 0.
 */
package app.sectionlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

import w8.Checks;

public final class SectionItemResetter {
    /**
     * Set back to 0 on each reset of a non-null row.
     */
    public int contentState;
    public final SectionListFragment fragment;
    public int swipeState;

    public SectionItemResetter(SectionListFragment sectionListFragment) {
        this.fragment = sectionListFragment;
    }

    public final void resetItemViews(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With a null holder, nothing is reset and both states keep their values.
        if (viewHolder != null) {
            this.swipeState = 0;
            View view = viewHolder.itemView;
            View progressLayout = view.findViewById(R.id.list_item_section_progress_layout);
            Checks.checkExpressionValueIsNotNull(progressLayout, "findViewById(...)");
            progressLayout.setTranslationX(0.0f);
            View findViewById = view.findViewById(R.id.rlInfo);
            Checks.checkExpressionValueIsNotNull(findViewById, "findViewById(...)");
            // The info and content panels swap: info goes fully transparent, content goes fully
            // opaque.
            findViewById.setAlpha(0.0f);
            findViewById.setTranslationX(0.0f);
            View findViewById2 = view.findViewById(R.id.rlContent);
            Checks.checkExpressionValueIsNotNull(findViewById2, "findViewById(...)");
            findViewById2.setAlpha(1.0f);
            View findViewById3 = view.findViewById(R.id.llSectionText);
            Checks.checkExpressionValueIsNotNull(findViewById3, "findViewById(...)");
            findViewById3.setTranslationX(0.0f);
            this.contentState = 0;
        }
    }
}

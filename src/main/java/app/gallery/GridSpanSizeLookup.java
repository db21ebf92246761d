/*
 * Tells a GridLayoutManager how many columns each gallery item occupies, based on the adapter's
 * view type at that position.
 */
package app.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

import w8.Checks;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GalleryAdapterBase adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(GalleryAdapterBase adapter, GridLayoutManager layoutManager) {
        super();

        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(final int position) {
        // The adapter must be a GalleryAdapter at run time, or this cast throws
        // ClassCastException.
        final GalleryAdapter adapter1 = (GalleryAdapter) adapter;
        final GridLayoutManager gridLayoutManager = layoutManager;
        // With a span count of 3, an item of type 2 or 3 gets 3 spans and fills its row, while any
        // other item gets 1.
        Checks.checkNotNullParameter(gridLayoutManager, "gridLayoutManager");
        // view types 3 and 2 take the whole row, every other item one span
        return adapter1.getItemViewType(position) == 3
                ? gridLayoutManager.getSpanCount()
                : switch (adapter1.getItemViewType(position)) {
                    case 2 -> gridLayoutManager.getSpanCount();
                    default -> 1;
                };
    }
}

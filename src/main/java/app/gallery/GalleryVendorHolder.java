/*
 * View holder for a vendor row in the gallery list; it keeps the language text view for binding
 * and a host that is assigned after construction.
 */
package app.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickListener;
import app.internetimage.SearchResultsUpdater;

import com.calvoza.releam.R;

public final class GalleryVendorHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_MODE = 0;

    public final TextView languageText;
    public SearchResultsUpdater host;

    public GalleryVendorHolder(View view) {
        super(view);

        ViewGroup dropDownRoot = view.findViewById(R.id.gallery_item_vendor_layout);
        languageText = view.findViewById(R.id.gallery_item_vendor_language_text);

        // The layout may lack the drop-down root, so the click listener is attached only when that
        // view is found.
        if (dropDownRoot != null) {
            dropDownRoot.setOnClickListener(new ClickListener(this, 1));
        }
    }
}

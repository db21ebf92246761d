package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.n_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.z_2;
import androidx.recyclerview.widget.q1_2;

import app.internetimage.SavedWord;
import app.internetimage.SearchResultsUpdater;

import com.calvoza.releam.ui.pictures.ImageListItemView;

/**
 * Holder for one image cell in the gallery grid. A click does nothing until `host` has been
 * assigned.
 */
public final class ImageViewHolder extends q1_2 implements View.OnClickListener {

    public final ImageListItemView view;
    public SearchResultsUpdater host;

    public ImageViewHolder(ImageListItemView view) {
        super(view);
        this.view = view;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View clicked) {
        final SearchResultsUpdater host = this.host;
        if (host == null) {
            return;
        }

        final int position = d();
        // Only one image dialog at a time: clicks are ignored while
        // `ImageDialogFragment.isShowing` is set.
        if (ImageDialogFragment.isShowing) {
            return;
        }

        n_2 dialogFragment = null;
        p0_2 fragmentManager = null;
        final z_2 activity = host.fragment.l();
        if (activity != null) {
            fragmentManager = activity.m();
        }

        Uri uri = null;
        // The entry's `example` becomes the primary URI and its `text` the fallback, which
        // `ImageLoadTarget` loads if the primary fails.
        final GalleryAdapter adapter1 = host.fragment.adapter;
        if (adapter1 != null) {
            SavedWord entry = (SavedWord) adapter1.getItem(position);
            if (entry != null) {
                uri = Uri.parse(entry.example);
            }
        }

        Uri alternativeUri = null;
        final GalleryAdapter adapter2 = host.fragment.adapter;
        if (adapter2 != null) {
            SavedWord entry = (SavedWord) adapter2.getItem(position);
            if (entry != null) {
                alternativeUri = Uri.parse(entry.text);
            }
        }

        // Without a save path no dialog is built, so the click has no effect.
        String pathToSaveFile = host.fragment.pathToSaveFile;
        if (pathToSaveFile != null) {
            final Bundle args = new Bundle();
            args.putParcelable("imageDialog.uri", uri);
            args.putParcelable("imageDialog.ARG_ALTERNATIVE_URI_IMAGE", alternativeUri);
            args.putString("imageDialog.pathToSaveFile", pathToSaveFile);
            args.putInt("imageDialog.flag", 2);
            dialogFragment = new ImageDialogFragment();
            dialogFragment.Z(args);
        }

        // If the activity is absent, no fragment manager exists and the built dialog is never
        // shown.
        if (fragmentManager != null && dialogFragment != null) {
            dialogFragment.i0(fragmentManager, "InternetPhotoDialog");
        }
    }
}

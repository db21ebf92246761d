/*
 * Holds one image list item and opens a full-size image dialog when it is tapped. The click reads
 * the tapped entry from the host fragment's adapter and puts its example URI as the primary image
 * and its text as the alternative into the dialog arguments, together with the save path and flag
 * 2. It then shows the dialog through the activity's support fragment manager. ImageLoadTarget
 * later reads the alternative key back when the primary load fails.
 */
package app.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.internetimage.SavedWord;
import app.internetimage.SearchResultsUpdater;

import com.calvoza.releam.ui.pictures.ImageListItemView;

public final class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageListItemView view;
    /**
     * Assigned after construction; clicks do nothing until it is set.
     */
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

        final int position = getAdapterPosition();
        // Only one image dialog at a time: clicks are ignored while
        // `ImageDialogFragment.SHOWING` is set.
        if (ImageDialogFragment.Companion.getSHOWING()) {
            return;
        }

        DialogFragment dialogFragment = null;
        FragmentManager fragmentManager = null;
        final FragmentActivity activity = host.fragment.getActivity();
        if (activity != null) {
            fragmentManager = activity.getSupportFragmentManager();
        }

        Uri uri = null;
        final GalleryAdapter adapter1 = host.fragment.getAdapter();
        if (adapter1 != null) {
            SavedWord entry = (SavedWord) adapter1.getItem(position);
            if (entry != null) {
                uri = Uri.parse(entry.example);
            }
        }

        // The same position supplies both URIs; entry.text becomes the fallback that is tried when
        // entry.example fails to load.
        Uri alternativeUri = null;
        final GalleryAdapter adapter2 = host.fragment.getAdapter();
        if (adapter2 != null) {
            SavedWord entry = (SavedWord) adapter2.getItem(position);
            if (entry != null) {
                alternativeUri = Uri.parse(entry.text);
            }
        }

        // Without a save path no dialog is built, so the click has no effect.
        String pathToSaveFile = host.fragment.getPathToSaveFile();
        if (pathToSaveFile != null) {
            final Bundle args = new Bundle();
            args.putParcelable("imageDialog.uri", uri);
            args.putParcelable("imageDialog.ARG_ALTERNATIVE_URI_IMAGE", alternativeUri);
            args.putString("imageDialog.pathToSaveFile", pathToSaveFile);
            args.putInt("imageDialog.flag", 2);
            dialogFragment = new ImageDialogFragment();
            dialogFragment.setArguments(args);
        }

        // The dialog also needs an attached activity to get a fragment manager; the tag names the
        // dialog inside that manager.
        if (fragmentManager != null && dialogFragment != null) {
            dialogFragment.show(fragmentManager, "InternetPhotoDialog");
        }
    }
}

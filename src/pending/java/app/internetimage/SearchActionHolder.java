package app.internetimage;

import androidx.appcompat.widget.o2_2;
import androidx.fragment.app.Fragment;

import app.text.SearchCallback;

/**
 * Holds a mode and a fragment for search callbacks. It declares no methods of its own.
 */
public final class SearchActionHolder implements o2_2, SearchCallback {
    public final int mode;
    public final Fragment fragment;

    public SearchActionHolder(int i, Fragment fragment) {
        this.mode = i;
        this.fragment = fragment;
    }
}

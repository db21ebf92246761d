/*
 * Applies the outcome of one image-search page load to an InternetImageFragment. onResultsLoaded
 * notifies the app-wide observable and resets the error texts. It then either replaces the list
 * for a new search, appends a later page, or shows the empty state, and always advances
 * currentPage. onErrorResult shows the error layout only for errors the layout's mapper calls
 * retryable, and registers the fragment's error observer on the same app-wide observable. Both
 * methods end by rebinding the gallery adapter.
 */
package app.internetimage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.common.RevealFrameLayout;
import com.calvoza.releam.ui.error.ErrorLayout;

import app.cache2.Signal;
import app.clicks.ErrorMapper;
import kotlin.jvm.internal.TypeIntrinsics;
import appcontext.AppContextProvider;
import app.gallery.GalleryAdapter;
import app.loading.LoadError;
import app.text.SectionListAdapterBase;
import w8.Checks;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public final class SearchResultsUpdater {
    public final InternetImageFragment fragment;

    public SearchResultsUpdater(InternetImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null list takes the empty path. On page 0 it shows nothing found and refreshes without
     * calling setItems, so the old items stay. An empty list, by contrast, replaces them.
     */
    public void onResultsLoaded(ArrayList arrayList) {
        InternetImageFragment internetImageFragment = this.fragment;
        if (arrayList != null) {
            arrayList.size();
        }
        Signal signal = Signal.primary;
        // This runs before the isAdded check, so the observable that onErrorResult registers the
        // error observer on is notified even when the fragment is detached.
        Observable observable = AppContextProvider.getObservable();
        if (observable != null) {
            observable.notifyObservers();
        }
        // On every load, the error message and retry label are reset to their default strings,
        // whether or not the fragment is added.
        ErrorLayout errorLayout = internetImageFragment.errorLayout;
        if (errorLayout != null) {
            TextView messageView = errorLayout.getErrorTextView();
            if (messageView != null) {
                messageView.setText(errorLayout.getContext().getString(R.string.common_internet_error));
            }
            TextView retryButtonView = errorLayout.getRetryButton();
            if (retryButtonView != null) {
                retryButtonView.setText(errorLayout.getContext().getString(R.string.internet_error_button_retry_text_def));
            }
        }
        // The page is stored before the isAdded check, and every branch below reads it back from
        // this field.
        internetImageFragment.pendingItems = arrayList;
        // A detached fragment gets no view or adapter changes, but currentPage still advances at
        // the end.
        if (internetImageFragment.isAdded()) {
            List list = internetImageFragment.pendingItems;
            if (list != null && !list.isEmpty()) {
                EventWriterAdapter eventWriterAdapter = internetImageFragment.viewFinder;
                if (eventWriterAdapter != null) {
                    // Every view the finder holds is set to GONE except the list and the error
                    // layout. The list is then made visible.
                    eventWriterAdapter.hideViewsExcept(internetImageFragment.recyclerView, internetImageFragment.errorLayout);
                }
                View view = internetImageFragment.recyclerView;
                if (view != null) {
                    view.setVisibility(0);
                }
                // A pending page load marks a new search. The first page replaces the whole list,
                // scrolls to the top and clears the flag, so later pages of that search append
                // instead.
                if (internetImageFragment.getPageLoadPending()) {
                    RecyclerView recyclerView = internetImageFragment.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    List list2 = internetImageFragment.pendingItems;
                    if (list2 != null) {
                        // SectionListAdapterBase.setItems
                        SectionListAdapterBase sectionListAdapterBase = internetImageFragment.getAdapter();
                        if (sectionListAdapterBase != null) {
                            sectionListAdapterBase.setItems(list2);
                        }
                    }
                    RecyclerView.Adapter dataAdapter = internetImageFragment.getAdapter();
                    if (dataAdapter != null) {
                        dataAdapter.notifyDataSetChanged();
                    }
                    internetImageFragment.setPageLoadPending(false);
                } else {
                    GalleryAdapter galleryAdapter = internetImageFragment.getAdapter();
                    // The old count is read before appending and starts the inserted range,
                    // with the page size. For example, 20 existing items plus a page of 20 give
                    // (20, 20).
                    Integer dataCount = galleryAdapter != null ? galleryAdapter.getDataCount() : null;
                    SectionListAdapterBase sectionListAdapterBase2 = internetImageFragment.getAdapter();
                    // The current items are copied, the new page is appended to the copy, and the
                    // adapter is given the combined list.
                    ArrayList items = sectionListAdapterBase2 != null ? new ArrayList(sectionListAdapterBase2.getItems()) : null;
                    TypeIntrinsics.asMutableList(items);
                    List list3 = internetImageFragment.pendingItems;
                    if (list3 != null && items != null) {
                        items.addAll(list3);
                    }
                    if (items != null) {
                        // SectionListAdapterBase.setItems
                        SectionListAdapterBase sectionListAdapterBase3 = internetImageFragment.getAdapter();
                        if (sectionListAdapterBase3 != null) {
                            sectionListAdapterBase3.setItems(items);
                        }
                    }
                    // Without a data count from the adapter, no insert is announced, although the
                    // items were still replaced.
                    if (dataCount != null) {
                        List list4 = internetImageFragment.pendingItems;
                        if (list4 != null) {
                            int size2 = list4.size();
                            RecyclerView.Adapter dataAdapter2 = internetImageFragment.getAdapter();
                            if (dataAdapter2 != null) {
                                int intValue = dataCount.intValue();
                                dataAdapter2.notifyItemRangeInserted(intValue, size2);
                            }
                        }
                    }
                    GalleryAdapter galleryAdapter2 = internetImageFragment.getAdapter();
                    if (galleryAdapter2 != null) {
                        galleryAdapter2.setEmpty(false);
                    }
                }
                List list5 = internetImageFragment.pendingItems;
                // A full page means more may follow. For example, if getPerPage() returns 20, a
                // page of 20 gives true and a page of 13 gives false, which ends paging through
                // hasMore and the rebind.
                Boolean bool = list5 != null ? Boolean.valueOf(list5.size() >= internetImageFragment.getPerPage()) : null;
                if (bool != null) {
                    GalleryAdapter galleryAdapter3 = internetImageFragment.getAdapter();
                    if (galleryAdapter3 != null) {
                        galleryAdapter3.hasMore = bool.booleanValue();
                    }
                }
                if (bool != null) {
                    boolean booleanValue2 = bool.booleanValue();
                    GalleryAdapter galleryAdapter4 = internetImageFragment.getAdapter();
                    if (galleryAdapter4 != null) {
                        galleryAdapter4.bindToRecyclerView(internetImageFragment, booleanValue2);
                    }
                }
            } else if (internetImageFragment.currentPage == 0) {
                // Only the first page shows the nothing-found state. Later empty pages keep the
                // results already shown.
                internetImageFragment.showNothingFound();
                List list6 = internetImageFragment.pendingItems;
                if (list6 != null) {
                    // SectionListAdapterBase.setItems
                    SectionListAdapterBase sectionListAdapterBase4 = internetImageFragment.getAdapter();
                    if (sectionListAdapterBase4 != null) {
                        sectionListAdapterBase4.setItems(list6);
                    }
                }
                RecyclerView.Adapter dataAdapter3 = internetImageFragment.getAdapter();
                if (dataAdapter3 != null) {
                    dataAdapter3.notifyDataSetChanged();
                }
                GalleryAdapter galleryAdapter5 = internetImageFragment.getAdapter();
                if (galleryAdapter5 != null) {
                    galleryAdapter5.bindToRecyclerView(internetImageFragment, false);
                }
            } else {
                // An empty later page leaves the items untouched and sets hasMore to false.
                GalleryAdapter galleryAdapter6 = internetImageFragment.getAdapter();
                if (galleryAdapter6 != null) {
                    galleryAdapter6.bindToRecyclerView(internetImageFragment, false);
                }
                GalleryAdapter galleryAdapter7 = internetImageFragment.getAdapter();
                if (galleryAdapter7 != null) {
                    galleryAdapter7.hasMore = false;
                }
            }
        }
        // The page counter advances on every call, whatever branch ran and even when the fragment
        // is not added.
        internetImageFragment.currentPage++;
    }

    public void onErrorResult(LoadError loadError) {
        InternetImageFragment internetImageFragment = this.fragment;
        ErrorLayout errorLayout = internetImageFragment.errorLayout;
        boolean handled;
        if (errorLayout != null) {
            ErrorMapper errorMapper = errorLayout.getErrorInterceptor();
            // The error counts as handled only when the error layout and its mapper both exist and
            // isRetryable returns true. Otherwise the views are left as they are.
            handled = Checks.areEqual(errorMapper != null ? Boolean.valueOf(errorMapper.isRetryable(loadError)) : null, Boolean.TRUE);
        } else {
            handled = false;
        }
        if (handled) {
            EventWriterAdapter eventWriterAdapter = internetImageFragment.viewFinder;
            if (eventWriterAdapter != null) {
                // The same two views are kept as on success, with the error layout listed first.
                // Every other view the finder holds is set to GONE.
                eventWriterAdapter.hideViewsExcept(internetImageFragment.errorLayout, internetImageFragment.recyclerView);
            }
            internetImageFragment.showErrorLayout();
            RevealFrameLayout revealFrameLayout = internetImageFragment.errorLayout;
            if (revealFrameLayout != null) {
                revealFrameLayout.showAfterLatency();
            }
            ErrorLayout errorLayout2 = internetImageFragment.errorLayout;
            if (errorLayout2 != null) {
                errorLayout2.showError(loadError);
            }
            Signal signal = Signal.primary;
            Observable observable = AppContextProvider.getObservable();
            if (observable != null) {
                // The fragment's error observer is added to the observable that onResultsLoaded
                // notifies.
                observable.addObserver(internetImageFragment.getErrorObserver());
            }
        }
        GalleryAdapter galleryAdapter = internetImageFragment.getAdapter();
        // This runs for every error, handled or not, and rebinds with false.
        if (galleryAdapter != null) {
            galleryAdapter.bindToRecyclerView(internetImageFragment, false);
        }
    }

}

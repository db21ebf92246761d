/*
 * Hosts an image search grid that pages results from the Pixabay API through a Volley queue and
 * shows exactly one of several states: the wait layout, the error layout, the "nothing found" text
 * or the result list. onCreate builds and starts the request queue, and onCreateView binds views,
 * creates the adapter once and either restores saved state or starts a first search. loadPage
 * builds the query URI and hands results to pageCallback, which is set as the queue config's sink.
 * showWaitLayout is the entry point for every fresh search, and onSaveInstanceState writes the
 * keys that onCreateView reads back. onDestroy stops the queue, clears shared Signal observers and
 * evicts this screen's bitmaps from the app-wide cache.
 */
package app.internetimage

import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache2.CachingHttpStack
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import app.cache2.NetworkRequest
import app.cache2.PixabayConfig
import app.cache2.Signal
import app.clicks.ClickListener
import app.clicks.ServerErrorMapper
import app.base.ArchiveFragmentCallback
import app.gallery.GalleryAdapter
import app.layout.GlobalLayoutListener
import appcontext.AppContextProvider
import app.storage.ImageCacheUtils
import app.storage2.StorageUtils
import analytics.AnalyticsEvent
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication
import com.calvoza.releam.ui.common.RevealFrameLayout
import com.calvoza.releam.ui.error.ErrorLayout
import com.calvoza.releam.ui.pictures.internet.InternetImageActivity
import base.animationSearch
import base.searchToolbar
import base.toolbar
import base.toolbarSearch
import java.util.Locale

class InternetImageFragment : Fragment(), ArchiveFragmentCallback {

    /**
     * Raw language tag from the arguments or the language picker, such as "pt-BR"; it is read only
     * through searchLanguage, which reduces it to a supported code.
     */
    var searchLanguageCode: String? = null
    var internetWord: String? = null
    /**
     * Search text typed by the user; when set, it takes precedence over internetWord in loadPage.
     */
    var additionalSearchWord: String? = null
    var pathToSaveFile: String? = null

    /**
     * Holds the views bound in onCreateView by id, and can hide all of them except the ones passed
     * to hideViewsExcept.
     */
    @JvmField var viewFinder: EventWriterAdapter? = null
    var nothingFoundTextView: TextView? = null
    var waitLayout: LinearLayout? = null
    @JvmField var errorLayout: ErrorLayout? = null

    @JvmField var recyclerView: RecyclerView? = null
    var searchMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    /**
     * The three lateinit toolbar views belong to the host activity's binding and are set in
     * onCreateView, so openSearchToolbar must not run before the view is created.
     */
    lateinit var mAnimationSearch: RevealFrameLayout
    lateinit var mSearchToolbar: Toolbar
    lateinit var mToolbar: Toolbar
    var searchToolbarOpen = false
    /**
     * Circle center, in mToolbar coordinates, for the search toolbar's reveal animation; it keeps
     * its last value when the search icon can't be found.
     */
    @JvmField var searchRevealX = 0
    @JvmField var searchRevealY = 0

    var adapter: GalleryAdapter? = null

    @JvmField var pendingItems: List<*>? = null

    /**
     * scrollCallback serves the adapter, while pageCallback is a separate instance that becomes
     * the sink for page responses in loadPage.
     */
    val scrollCallback = SearchResultsUpdater(this)

    lateinit var mInternetRequests: PixabayConfig
    @JvmField var currentPage = 0

    /**
     * Sent as per_page, so each request asks for at most 60 images.
     */
    val perPage = 60
    var pageLoadPending = false
    val itemAnimator = ResultItemAnimator()

    val pageCallback = SearchResultsUpdater(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // All three arguments are optional; a missing key leaves the field null.
        internetWord = arguments?.getString("com.releam.internetImageFragment.internetWord")
        searchLanguageCode = arguments?.getString("com.releam.internetImageFragment.searchLanguageCode")
        pathToSaveFile = arguments?.getString("com.releam.internetImageFragment.pathToSaveFile")
        mInternetRequests = PixabayConfig()
        val c = context
        if (c != null) {
            // The queue is created only when a context is attached, and NoCache gives Volley no
            // disk cache of its own. Without a context, listener stays unset and later request
            // calls become no-ops through ?.
            mInternetRequests.listener = RequestQueue(NoCache(), CachingHttpStack(c))
        }
        // Restart the queue's worker threads
        mInternetRequests.listener?.start()
        viewFinder = EventWriterAdapter(0)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_photo_gallery, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_internet, parent, false)

        // Bind the listed views by id, the root view included
        viewFinder?.let { finder ->
            val ids = intArrayOf(R.id.internet_recycler_view, R.id.internet_nothingfound_text_view, R.id.internet_wait_layout, R.id.internet_error_layout)
            // Each id in the list is stored against either the root itself, when the root carries
            // that id, or the matching descendant, so findView can return either.
            val root = view as ViewGroup
            for (id in ids) {
                if (id != -1) {
                    if (root.id == id) {
                        finder.views.put(id, view)
                    } else {
                        finder.views.put(id, root.findViewById<View>(id))
                    }
                }
            }
        }
        recyclerView = viewFinder?.findView(R.id.internet_recycler_view) as RecyclerView
        nothingFoundTextView = viewFinder?.findView(R.id.internet_nothingfound_text_view) as TextView
        waitLayout = viewFinder?.findView(R.id.internet_wait_layout) as LinearLayout
        errorLayout = viewFinder?.findView(R.id.internet_error_layout) as ErrorLayout

        val columnCount = resources.getInteger(R.integer.internet_image_fragment_grid_columns_count)
        val gridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        // GlobalLayoutListener gets this fragment and the number 5; it is registered every time a
        // view is created.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(GlobalLayoutListener(this, 5))
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.itemAnimator = itemAnimator

        // The adapter is a field of the fragment and can outlive its view, so it is built and
        // wired only on the first onCreateView; hasMore starts false.
        if (adapter == null) {
            adapter = recyclerView?.let { GalleryAdapter(it) }
            adapter?.fragmentListener = scrollCallback
            adapter?.vendorListener = SearchResultsUpdater(this)
            adapter?.imageListener = SearchResultsUpdater(this)
            adapter?.hasMore = false
            adapter?.let {
                // The header shows the search language's display name, so a searchLanguage of "de"
                // shows "German" in an English locale; row 0 is refreshed only when a header row
                // exists.
                val locale = Locale.forLanguageTag(searchLanguage)
                it.vendorName = locale.displayLanguage
                if (it.hasHeader) {
                    it.notifyItemChanged(0)
                }
            }
            recyclerView?.adapter = adapter
            recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        }

        errorLayout?.setOnRetryListener(CardSwipeResolver())
        errorLayout?.errorInterceptor = ServerErrorMapper()


        // Requires the host activity to be InternetImageActivity; any other host fails on this
        // cast.
        val binding = (requireActivity() as InternetImageActivity).binding
        mSearchToolbar = binding.toolbarSearch.searchToolbar
        mToolbar = binding.toolbar
        mAnimationSearch = binding.toolbarSearch.animationSearch.apply {
            useCircularReveal = true
        }
        // The keys read here are the ones onSaveInstanceState writes, and the list state is
        // restored before the adapter items.
        if (savedInstanceState != null) {
            searchLanguageCode = savedInstanceState.getString("SEARCH_LANGUAGE_KEY")
            additionalSearchWord = savedInstanceState.getString("ADDITIONAL_SEARCH_WORD_KEY", null)
            currentPage = savedInstanceState.getInt("current_page_key")
            val listState = savedInstanceState.getParcelable<Parcelable>("LIST_STATE_KEY")
            recyclerView?.layoutManager?.onRestoreInstanceState(listState)
            val adapterState = savedInstanceState.getBundle("ADAPTER_STATE_KEY")
            adapter?.let {
                if (adapterState != null) {
                    it.hasFooter = adapterState.getBoolean("PROGRESS_VISIBLE_KEY", false)
                    it.restoreItems(adapterState.getBundle("ITEMS_KEY"))
                }
            }
            val isVisible = savedInstanceState.getBoolean("RECYCLER_VISIBLE_KEY", true)
            recyclerView?.visibility = if (isVisible) View.VISIBLE else View.GONE
            val isErrorVisible = savedInstanceState.getBoolean("ERROR_LAYOUT__KEY", false)
            // A visible error layout is rebuilt in the right mode by showErrorLayout, shown after
            // its delay, and errorObserver is registered on the app's shared observable.
            if (isErrorVisible) {
                showErrorLayout()
                errorLayout?.showAfterLatency()
                val mObservable = AppContextProvider.getObservable()
                mObservable?.addObserver(errorObserver)
            }
            val isNothingFoundVisible = savedInstanceState.getBoolean("NOTHING_FOUND_VISIBLE_KEY", false)
            if (isNothingFoundVisible) {
                showNothingFound()
            }
            val isWaitVisible = savedInstanceState.getBoolean("WAIT_VISIBLE_KEY", false)
            if (isWaitVisible) {
                showWaitLayout()
            }
            // When the list is hidden, empty and no other state was showing, nothing would be
            // visible, so a new search starts. showWaitLayout resets currentPage to 0, even though
            // it was restored above.
            if (recyclerView?.visibility == View.GONE) {
                val currentAdapter = adapter
                if (currentAdapter != null && currentAdapter.itemCount == 0 && !isNothingFoundVisible && !isWaitVisible
                        && !isErrorVisible) {
                    showWaitLayout()
                }
            }

            val isSearchOpen = savedInstanceState.getBoolean("SEARCH_TOOLBAR_OPEN")
            if (isSearchOpen) {
                openSearchToolbar()
            }
            // The saved language, restored above, is applied to the adapter's header text.
            adapter?.let {
                it.vendorName = Locale.forLanguageTag(searchLanguage).displayLanguage
                if (it.hasHeader) {
                    it.notifyItemChanged(0)
                }
            }


        } else {
            // A first creation always starts the search immediately.
            showWaitLayout()
        }

        return view
    }

    companion object {

        const val DEFAULT_INT = 0

        /**
         * Runs loadNextPageIfNeeded on the given fragment first, then cancels every queued Pixabay
         * request; without a queue it stops after the scroll step.
         */
        fun cancelPixabayRequests(context: InternetImageFragment) {
            context.loadNextPageIfNeeded()
            val r = context.mInternetRequests.listener ?: return
            // cancelAll matches by reference (===) against the tag, as loadPage sets it.
            r.cancelAll("Pixabay string tag")
        }
    }

    override fun onDestroy() {
        // Stopping the queue halts its worker threads, and the three shared Signal observables are
        // emptied and set to null so they keep no observers tied to this screen.
        mInternetRequests.listener?.stop()
        Signal.primary?.let {
            it.deleteObservers()
            Signal.primary = null
        }
        Signal.secondary?.let {
            it.deleteObservers()
            Signal.secondary = null
        }
        Signal.tertiary?.let {
            it.deleteObservers()
            Signal.tertiary = null
        }
        val cache = ReleamApplication.imagePicassoCache
        // Removal goes through the iterator so the map can change while it is walked. Each removed
        // entry's bitmap size is subtracted from currentSize so the cache's size total matches its
        // remaining entries.
        val mapIterator = cache.entries.entries.iterator()
        while (mapIterator.hasNext()) {
            val entry = mapIterator.next()
            if (entry.key.startsWith("ImageListItemView: ")) {
                mapIterator.remove()
                cache.currentSize -= ImageCacheUtils.getBitmapSize(entry.value)
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(mi: MenuItem): Boolean {
        // The search item opens the custom search toolbar and logs an analytics event; other items
        // are left to other handlers by returning false.
        if (mi.itemId == R.id.menu_item_search) {
            openSearchToolbar()
            StorageUtils.logEvent(AnalyticsEvent.INTERNET_SEARCH, null)
            return true
        }
        return false
    }


    override fun onPause() {
        super.onPause()
        // On pause, observers of the pause signal are notified, and pauseObserver then registers
        // for the next resume signal; onResume does the mirror step with resumeObserver.
        AppContextProvider.getPauseSignal()?.notifyObservers()
        AppContextProvider.getResumeSignal()?.addObserver(pauseObserver)
    }

    override fun onResume() {
        super.onResume()
        AppContextProvider.getResumeSignal()?.notifyObservers()
        AppContextProvider.getPauseSignal()?.addObserver(resumeObserver)
    }

    /**
     * These observers are built during construction, so they exist before onCreateView or any
     * lifecycle callback registers them; the number picks each observer's role.
     */
    val errorObserver = ScreenObserver(this, 2)
    val resumeObserver = ScreenObserver(this, 1)
    val pauseObserver = ScreenObserver(this, 0)

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("current_page_key", currentPage)
        val layoutManager = recyclerView?.layoutManager
        val listState = layoutManager?.onSaveInstanceState()
        outState.putParcelable("LIST_STATE_KEY", listState)
        // Only visibility flags are saved for the state layouts; onCreateView rebuilds each layout
        // from these flags.
        outState.putBoolean("ERROR_LAYOUT__KEY", errorLayout?.visibility == View.VISIBLE)
        val adapterState = adapter?.let {
            val state = Bundle()
            state.putBoolean("PROGRESS_VISIBLE_KEY", it.hasFooter)
            state.putBundle("ITEMS_KEY", it.saveItems())
            state
        }
        outState.putBundle("ADAPTER_STATE_KEY", adapterState)
        outState.putBoolean("NOTHING_FOUND_VISIBLE_KEY", nothingFoundTextView?.visibility == View.VISIBLE)
        outState.putBoolean("WAIT_VISIBLE_KEY", waitLayout?.visibility == View.VISIBLE)
        outState.putString("ADDITIONAL_SEARCH_WORD_KEY", additionalSearchWord)
        outState.putBoolean("RECYCLER_VISIBLE_KEY", recyclerView?.visibility == View.VISIBLE)
        outState.putBoolean("SEARCH_TOOLBAR_OPEN", searchToolbarOpen)
        // The normalized language is saved rather than the raw tag, so "pt-BR" comes back as "pt"
        // or "en".
        outState.putString("SEARCH_LANGUAGE_KEY", searchLanguage)
    }

    override fun onBackPressed() = handleBackPress()

    /**
     * When the search view is expanded (not iconified), back collapses it and the press is
     * consumed; otherwise false lets the activity handle it.
     */
    fun handleBackPress(): Boolean {
        if (searchView != null && !searchView!!.isIconified) {
            searchMenuItem?.collapseActionView()
            return true
        }
        return false
    }

    val searchLanguage: String
        get() {
            // Keeps only the part before the first dash and falls back to "en" when the code is
            // null or not in PixabayConfig.LANGUAGES. For example, "pt-BR" gives "pt" if "pt" is
            // listed.
            val language = searchLanguageCode?.split("-")?.firstOrNull()
            return if (language != null && language in PixabayConfig.LANGUAGES) language else "en"
        }

    // Scrolls back one row while the loading footer is the last visible item
    fun loadNextPageIfNeeded() {
        if (recyclerView?.visibility != View.VISIBLE) return
        if (adapter?.itemCount == 0) {
            return
        }
        val grid = recyclerView?.layoutManager as GridLayoutManager?
        var isFooterLastVisible = false
        adapter?.let {
            val lastVisibleItemPosition = it.layoutManager.findLastVisibleItemPosition()
            // The footer is the last visible row when the last visible position is the final item
            // and the adapter has a footer. For example, position 59 of 60 items.
            if (lastVisibleItemPosition + 1 == it.layoutManager.itemCount && it.hasFooter) {
                isFooterLastVisible = true
            }
        }
        if (isFooterLastVisible) {
            // One row back from the first fully visible item, so with first item 12 and 3 columns
            // it scrolls to 9. scrollPending is set before the scroll so the adapter can react to
            // it.
            val position = if (grid != null) grid.findFirstCompletelyVisibleItemPosition() - grid.spanCount else null
            adapter?.scrollPending = true
            if (position != null) {
                recyclerView?.scrollToPosition(position)
            }
        }
    }

    fun loadPage(page: Int) {
        // Typed text wins over the initial word, and text longer than 100 characters is cut to its
        // first 100.
        var searchWord: String? = additionalSearchWord ?: internetWord
        if (searchWord?.length ?: 0 > 100) {
            searchWord = searchWord!!.substring(0, 100)
        }
        val language = searchLanguage
        mInternetRequests.sink = pageCallback
        var uri: Uri? = null
        if (searchWord != null) {
            // Example: word "cat" on page 2 in "de" gives q=cat, page=2, per_page=60 and lang=de
            // appended to BASE_URI.
            val builder = PixabayConfig.BASE_URI.buildUpon()
                    .appendQueryParameter("q", searchWord)
                    .appendQueryParameter("page", "" + page)
                    .appendQueryParameter("per_page", "" + perPage)
            if (!language.isEmpty())
                builder.appendQueryParameter("lang", language)
            uri = builder.build()
        }
        val uriString = uri.toString()
        // The request reports through the two references held by mInternetRequests, whose sink was
        // set to pageCallback just above.
        val internetImageRequest = NetworkRequest(uriString, mInternetRequests.primaryRef, mInternetRequests.secondaryRef)
        // This tag is the one cancelPixabayRequests uses to cancel all page requests at once.
        internetImageRequest.setTag("Pixabay string tag")
        // RequestQueue.add numbers the request and sends it to the cache or the network queue.
        mInternetRequests.listener?.add(internetImageRequest)
        StorageUtils.logEvent(AnalyticsEvent.INTERNET_LOAD_PAGE, page.toString())
    }

    fun showErrorLayout() {
        val isRecyclerVisible = recyclerView?.visibility == View.VISIBLE
        // With results on screen, the error appears as a bottom strip inside the list with a
        // circular reveal; otherwise it is a centered full layout without reveal.
        if (isRecyclerVisible && adapter != null && adapter!!.itemCount != 0) {
            errorLayout?.useCircularReveal = true
            // If the right layout is already set, it returns early so layout params and layoutId
            // are not reassigned.
            if (errorLayout != null && errorLayout!!.layoutId == R.layout.internet_error_in_recycler) {
                return
            }
            val p = errorLayout?.layoutParams as FrameLayout.LayoutParams
            p.gravity = Gravity.BOTTOM
            errorLayout?.layoutParams = p
            errorLayout?.layoutId = R.layout.internet_error_in_recycler
        } else {
            errorLayout?.useCircularReveal = false
            if (errorLayout != null && errorLayout!!.layoutId == R.layout.internet_error) {
                return
            }
            val p = errorLayout?.layoutParams as FrameLayout.LayoutParams
            p.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            errorLayout?.layoutParams = p
            errorLayout?.layoutId = R.layout.internet_error
        }
    }

    fun openSearchToolbar() {
        searchToolbarOpen = true
        // The search menu item's bounds are converted into mToolbar coordinates, and its center
        // becomes the reveal origin.
        val searchItem = requireActivity().findViewById<View>(R.id.menu_item_search)
        if (searchItem != null) {
            val viewRect = Rect(0, 0, searchItem.width, searchItem.height)
            mToolbar.offsetDescendantRectToMyCoords(searchItem, viewRect)
            searchRevealX = viewRect.centerX()
            searchRevealY = viewRect.centerY()
        }
        mAnimationSearch.setRevealCenter(searchRevealX, searchRevealY)
        mAnimationSearch.showAfterLatency()
        mSearchToolbar.setNavigationOnClickListener(ClickListener(this, 2))
        // Expanding the action view and then setting the listeners makes the search field active
        // when the toolbar opens. A previous typed query is put back without submitting it.
        searchMenuItem = mSearchToolbar.menu.findItem(R.id.filter_search_section)
        searchView = searchMenuItem?.actionView as SearchView
        val v = searchView!!.findViewById<View>(R.id.search_plate)
        v?.setBackgroundColor(Color.TRANSPARENT)
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(SearchCollapseListener(0, this))
        searchView?.isSubmitButtonEnabled = false
        searchView?.setOnQueryTextListener(SearchActionHolder(0, this))
        val s = additionalSearchWord
        if (s != null) {
            searchMenuItem?.expandActionView()
            searchView?.setQuery(s, false)
        }
    }

    fun showWaitLayout() {
        // Every fresh search installs a new error mapper and resets paging: currentPage goes to 0
        // while page 1 is requested.
        errorLayout?.errorInterceptor = ServerErrorMapper()
        currentPage = 0
        // Hides every bound view except the wait layout, then shows it.
        viewFinder?.hideViewsExcept(waitLayout)
        waitLayout?.visibility = View.VISIBLE
        loadPage(1)

    }

    /**
     * Searches again from page 1 in the picked language; its name goes into the list header.
     */
    fun onLanguageSelected(language: String) {
        searchLanguageCode = language
        adapter?.let {
            it.vendorName = Locale.forLanguageTag(searchLanguage).displayLanguage
            if (it.hasHeader) {
                it.notifyItemChanged(0)
            }
        }
        // The flag is set before the new page-1 search starts.
        pageLoadPending = true
        showWaitLayout()
    }

    fun showNothingFound() {
        // The list stays visible next to the message, and all other bound views are hidden.
        viewFinder?.hideViewsExcept(nothingFoundTextView, recyclerView)
        recyclerView?.visibility = View.VISIBLE
        nothingFoundTextView?.visibility = View.VISIBLE
        nothingFoundTextView?.text = getString(R.string.error_nothing_found)
    }

}

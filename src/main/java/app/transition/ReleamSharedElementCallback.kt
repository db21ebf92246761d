/*
 * Supplies one SharedElementCallback whose behaviour is picked by an integer kind and an untyped
 * target, both fixed by the constructor used. For kind 0 the snapshot methods turn an image view's
 * drawable, or a rendered copy of any other view, into a parcelable capped near one megapixel, and
 * rebuild an ImageView from it. Also under kind 0, mapping uses a pager holder to pair the app bar
 * and the current page's card, and swaps in a new card transition listener. Kind 1 and the
 * remaining kinds pair the app bar and the selected word's list row from the fragment whose tab
 * matches the activity's handler id. These paths read static word or section ids shared with the
 * activities, and clear them once a pending transition has consumed them.
 */
package app.transition

import android.app.SharedElementCallback
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.transition.TransitionSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity
import com.calvoza.releam.ui.words.learn.WordActivity
import com.calvoza.releam.ui.words.learn.WordPagerActivity

import base.BaseActivity
import app.learn.listeners.ArchiveCardTransitionListener
import app.learn.listeners.ArchiveWordFragment
import app.learn.listeners.PagerHostHolder
import app.learn.listeners.WordExitTransitionListener
import app.text.WordAdapter
import app.tts.WordListFragment
import appcontext.AppContextProvider

/**
 * Each override branches on kind. Kind 0 has its own handling, and kinds 1 and above share
 * snapshot, reject, start, end and arrival handling with the platform default.
 */
class ReleamSharedElementCallback : SharedElementCallback {
    /**
     * Selects the branch taken in every override. The pager-holder constructor fixes it at 0, and
     * the activity constructor takes it from the caller.
     */
    val kind: Int
    /**
     * Cast in each branch to the type that branch needs: an ImageSnapshotHelper or PagerHostHolder
     * for kind 0, ArchiveWordActivity for kind 1, and WordActivity for any other kind.
     */
    val target: Any?

    constructor(activity: BaseActivity, kind: Int) {
        this.kind = kind
        target = activity
    }

    /**
     * Used for pager hosts; mapping then branches on holder.type to choose between the archive
     * pager and the word pager.
     */
    constructor(holder: PagerHostHolder) {
        kind = 0
        target = holder
    }

    /**
     * Returns a Bundle holding a bitmap, the scale type and, for MATRIX, the image matrix when an
     * ImageView has a drawable and no background. Otherwise it returns a plain Bitmap of the view
     * as drawn on screen, or null when the on-screen bounds are empty.
     */
    override fun onCaptureSharedElementSnapshot(view: View, matrix: Matrix, screenBounds: RectF): Parcelable? {
        when (kind) {
            0 -> {
                val helper = target as ImageSnapshotHelper
                // Only an ImageView whose drawable stands alone, with no background, uses the
                // drawable-only path. Any other view falls through to rendering the whole view.
                if (view is ImageView) {
                    val drawable = view.getDrawable()
                    val background = view.getBackground()
                    if (drawable != null && background == null) {
                        val intrinsicWidth = drawable.getIntrinsicWidth()
                        val intrinsicHeight = drawable.getIntrinsicHeight()
                        var bitmap: Bitmap? = null
                        // A drawable without an intrinsic size leaves bitmap null, so the code
                        // falls through to the on-screen render below.
                        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                            // Snapshots are limited to about one megapixel.
                            val scale = Math.min(1f, 1048576f / (intrinsicWidth * intrinsicHeight))
                            // The existing bitmap is reused only when no downscale is needed. For
                            // example, a 2048×1024 drawable has 2,097,152 pixels, so scale =
                            // 1048576 / 2097152 = 0.5, and it is redrawn at 1024×512 instead.
                            if (drawable is BitmapDrawable && scale == 1f) {
                                bitmap = drawable.bitmap
                            } else {
                                val scaledWidth = (intrinsicWidth * scale).toInt()
                                val scaledHeight = (intrinsicHeight * scale).toInt()
                                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(bitmap)
                                // The current bounds are saved so the drawable can be put back
                                // after it is drawn at snapshot size.
                                val bounds = drawable.getBounds()
                                val left = bounds.left
                                val top = bounds.top
                                val right = bounds.right
                                val bottom = bounds.bottom
                                // Drawing at 0,0 with the scaled size fits the whole drawable into
                                // the new bitmap.
                                drawable.setBounds(0, 0, scaledWidth, scaledHeight)
                                drawable.draw(canvas)
                                // Restoring the bounds keeps the live view's drawable laid out as
                                // before the snapshot.
                                drawable.setBounds(left, top, right, bottom)
                            }
                        }
                        if (bitmap != null) {
                            val bundle = Bundle()
                            // These keys are the ones onCreateSnapshotView reads back, so they
                            // must stay in step with it.
                            bundle.putParcelable("sharedElement:snapshot:bitmap", bitmap)
                            bundle.putString(
                                "sharedElement:snapshot:imageScaleType",
                                view.getScaleType().toString(),
                            )
                            // The matrix is stored only for MATRIX, because that is the only scale
                            // type onCreateSnapshotView applies a matrix for.
                            if (view.getScaleType() == ImageView.ScaleType.MATRIX) {
                                val imageMatrix = view.getImageMatrix()
                                val values = FloatArray(9)
                                imageMatrix.getValues(values)
                                bundle.putFloatArray("sharedElement:snapshot:imageMatrix", values)
                            }
                            return bundle
                        }
                    }
                }
                // Fallback render of the view itself, sized from its on-screen bounds and capped
                // with the same one-megapixel rule.
                var snapshot: Bitmap? = null
                val width = Math.round(screenBounds.width())
                val height = Math.round(screenBounds.height())
                if (width > 0 && height > 0) {
                    // For example, a 1200×1000 view has 1,200,000 pixels, so scale ≈ 0.874 and the
                    // bitmap becomes 1048×873.
                    val scale = Math.min(1f, 1048576f / (width * height))
                    val scaledWidth = (width * scale).toInt()
                    val scaledHeight = (height * scale).toInt()
                    // The helper keeps one Matrix that is created on first use and overwritten on
                    // every later capture.
                    if (helper.matrix == null) {
                        helper.matrix = Matrix()
                    }
                    // This starts from the view-to-screen transform the framework passes in.
                    helper.matrix!!.set(matrix)
                    // Shifting by the bounds' top-left moves the view's on-screen origin to 0,0 in
                    // the bitmap.
                    helper.matrix!!.postTranslate(-screenBounds.left, -screenBounds.top)
                    // The scale is applied last, so the translated picture shrinks into the capped
                    // bitmap size.
                    helper.matrix!!.postScale(scale, scale)
                    snapshot = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(snapshot)
                    canvas.concat(helper.matrix)
                    view.draw(canvas)
                }
                // Returning a bare Bitmap, not a Bundle, is what sends onCreateSnapshotView down
                // its Bitmap branch.
                return snapshot
            }

            else -> return super.onCaptureSharedElementSnapshot(view, matrix, screenBounds)
        }
    }

    /**
     * Reverses onCaptureSharedElementSnapshot. A Bundle becomes an ImageView with the saved
     * bitmap, scale type and optional matrix, a Bitmap becomes a plain ImageView, and anything
     * else yields null.
     */
    override fun onCreateSnapshotView(context: Context, parcelable: Parcelable?): View? {
        when (this.kind) {
            0 -> {
                target as ImageSnapshotHelper
                if (parcelable is Bundle) {
                    val bitmap = parcelable.getParcelable<Bitmap>("sharedElement:snapshot:bitmap")
                    if (bitmap != null) {
                        val view = ImageView(context)
                        view.setImageBitmap(bitmap)
                        // The scale type was stored with toString, which for an enum gives its
                        // constant name, so valueOf restores the same constant.
                        view.setScaleType(
                            ImageView.ScaleType.valueOf(
                                parcelable.getString("sharedElement:snapshot:imageScaleType")!!,
                            ),
                        )
                        // The matrix array is present only when the capture side saw MATRIX, so it
                        // is read only in that case.
                        if (view.getScaleType() == ImageView.ScaleType.MATRIX) {
                            val floatArray =
                                parcelable.getFloatArray("sharedElement:snapshot:imageMatrix")
                            val matrix = Matrix()
                            matrix.setValues(floatArray)
                            view.setImageMatrix(matrix)
                        }
                        return view
                    }
                } else if (parcelable is Bitmap) {
                    val view = ImageView(context)
                    view.setImageBitmap(parcelable)
                    return view
                }
                // Also reached when a Bundle carries no bitmap.
                return null
            }

            else -> return super.onCreateSnapshotView(context, parcelable)
        }
    }

    /**
     * Fills sharedElements with the views to animate. Each branch first maps the app bar under its
     * own transition name, then maps the word's card or list row under whichever name in names is
     * not the app bar's.
     */
    override fun onMapSharedElements(
        names: MutableList<String>?,
        sharedElements: MutableMap<String, View>?,
    ) {
        when (kind) {
            0 -> {
                // Kind 0 here reads the pager host and its type from the holder, not from the
                // activity constructor.
                val holder: PagerHostHolder = target as PagerHostHolder
                // The pager callback requires both arguments.
                names!!
                sharedElements!!
                // Type 0 is the archive pager. Every other type is treated as the word pager, and
                // the two branches differ only in the classes, ids and listener flag they use.
                when (holder.type) {
                    0 -> {
                        val archiveWordPagerActivity = holder.host as ArchiveWordPagerActivity
                        // With no names, nothing is mapped, not even the app bar.
                        if (names.size == 0) {
                            return
                        }
                        sharedElements.put(
                            archiveWordPagerActivity.binding.appBarLayoutPager.transitionName,
                            archiveWordPagerActivity.binding.appBarLayoutPager,
                        )
                        // The value -1 means no word is selected, so only the app bar is shared.
                        if (ArchiveWordActivity.Companion.currentWordId == -1L) {
                            return
                        }
                        // instantiateItem returns the page fragment for the selected word's
                        // position, so its view can supply the shared card container.
                        val fragment = archiveWordPagerActivity.viewPager.adapter
                            ?.instantiateItem(
                                archiveWordPagerActivity.viewPager, archiveWordPagerActivity
                                    .findPositionByWordId(ArchiveWordActivity.Companion.currentWordId)
                            ) as Fragment
                        val root = fragment.view
                        // The page fragment may not have created its view yet. In that case only
                        // the app bar stays mapped.
                        if (root == null) {
                            return
                        }
                        val container = root.findViewById<View>(R.id.container_word_pager)
                        // This picks the card's name as the other entry. For example, names =
                        // [APP_BAR, "card"] gives index 0, so names[1] is used. If the app bar
                        // name is absent, indexOf gives -1 and names[0] is used.
                        val appBarNameIndex = names.indexOf("com.calvoza.releam.ui.words.archive.learn.APP_BAR_TRANSITION_NAME")
                        sharedElements.put(
                            names.get(if (appBarNameIndex == 0) 1 else 0),
                            container!!,
                        )
                        // The previous card listener is removed before a new one is made, so
                        // repeated mappings do not stack listeners on the enter transition.
                        val sharedElementEnterTransition =
                            archiveWordPagerActivity.window.sharedElementEnterTransition
                        if (sharedElementEnterTransition != null) {
                            sharedElementEnterTransition.removeListener(archiveWordPagerActivity.pageChangeListener)
                        }

                        val transitionSet =
                            archiveWordPagerActivity.window.getSharedElementEnterTransition() as TransitionSet?
                        val cardListener = ArchiveCardTransitionListener(
                            container.findViewById<CardView>(R.id.card),
                            archiveWordPagerActivity,
                            0,
                        )
                        // The new listener is stored so the next mapping can remove it.
                        archiveWordPagerActivity.pageChangeListener = cardListener

                        if (transitionSet != null) {
                            transitionSet.addListener(cardListener)
                        }

                        // With resolveRefs set to true, value.data holds the resolved theme
                        // background colour, which is then painted behind the shared container.
                        val value = TypedValue()
                        archiveWordPagerActivity.theme.resolveAttribute(
                            android.R.attr.colorBackground,
                            value,
                            true,
                        )
                        container.setBackgroundColor(value.data)

                        ReleamApplication.screenScale
                        // In a light theme the app bar's layer 1 height is set to the bar's
                        // shadowSize. This assumes the background is a LayerDrawable with at least
                        // two layers.
                        if (!AppContextProvider.isDarkTheme(archiveWordPagerActivity)) {
                            val appBar = archiveWordPagerActivity.binding.appBarLayoutPager
                            (appBar.getBackground() as LayerDrawable).setLayerHeight(
                                1,
                                appBar.shadowSize,
                            )
                        }
                    }

                    else -> {
                        // Word-pager version of the archive branch above, keyed by
                        // WordActivity.lastSectionId and findWordPosition.
                        val wordPagerActivity = holder.host as WordPagerActivity
                        if (names.size == 0) {
                            return
                        }
                        sharedElements.put(
                            wordPagerActivity.binding.appBarLayoutPager.transitionName,
                            wordPagerActivity.binding.appBarLayoutPager,
                        )
                        // The value -1 means no section is selected, so only the app bar is
                        // shared.
                        if (WordActivity.Companion.lastSectionId == -1L) {
                            return
                        }
                        // The page fragment for the selected section's position provides the
                        // container that is shared with the list row.
                        val fragment = wordPagerActivity.mViewPager.adapter?.instantiateItem(
                            wordPagerActivity.mViewPager,
                            wordPagerActivity.findWordPosition(WordActivity.Companion.lastSectionId),
                        ) as Fragment
                        val root = fragment.view
                        if (root == null) {
                            return
                        }
                        val container = root.findViewById<View>(R.id.container_word_pager)
                        // This uses the word-learn app bar name, so the other entry is found the
                        // same way as in the archive branch.
                        val appBarNameIndex = names.indexOf("com.calvoza.releam.ui.words.learn.APP_BAR_TRANSITION_NAME")
                        sharedElements.put(
                            names.get(if (appBarNameIndex == 0) 1 else 0),
                            container!!,
                        )
                        // The field named sharedElementCallback holds the previous card listener
                        // here. It is removed so that only the newest listener stays attached.
                        val sharedElementEnterTransition =
                            wordPagerActivity.window.sharedElementEnterTransition
                        if (sharedElementEnterTransition != null) {
                            sharedElementEnterTransition.removeListener(wordPagerActivity.sharedElementCallback)
                        }

                        val transitionSet =
                            wordPagerActivity.window.getSharedElementEnterTransition() as TransitionSet?
                        val cardListener = ArchiveCardTransitionListener(
                            container.findViewById<CardView>(R.id.card),
                            wordPagerActivity,
                            1,
                        )
                        // The listener is stored with flag 1, which marks it as the word pager's
                        // listener rather than the archive pager's.
                        wordPagerActivity.sharedElementCallback = cardListener

                        if (transitionSet != null) {
                            transitionSet.addListener(cardListener)
                        }

                        val value = TypedValue()
                        wordPagerActivity.theme.resolveAttribute(
                            android.R.attr.colorBackground,
                            value,
                            true,
                        )
                        container.setBackgroundColor(value.data)

                        ReleamApplication.screenScale
                        if (!AppContextProvider.isDarkTheme(wordPagerActivity)) {
                            val appBar = wordPagerActivity.binding.appBarLayoutPager
                            (appBar.getBackground() as LayerDrawable).setLayerHeight(
                                1,
                                appBar.shadowSize,
                            )
                        }
                    }
                }
                return
            }

            // Archive list screen. It works only while sharedElementsMapHandlerId is not -1, and
            // then maps the app bar and the selected word's list row from the matching tab
            // fragment.
            1 -> {
                val archiveWordActivity = target as ArchiveWordActivity

                // The value -1 means no tab is waiting for a mapping, so nothing is added to
                // sharedElements.
                val sharedElementsMapHandlerId = archiveWordActivity.sharedElementsMapHandlerId
                if (sharedElementsMapHandlerId != -1) {
                    if (sharedElements != null) {
                        sharedElements.put(
                            archiveWordActivity.binding.appBarLayoutWord.transitionName,
                            archiveWordActivity.binding.appBarLayoutWord,
                        )
                    }
                    // The fragment list is read once, and the loop stops at the first
                    // ArchiveWordFragment whose showGroupTab equals the handler id.
                    val fragments = archiveWordActivity.supportFragmentManager.getFragments()

                    // The platform's default mapping runs after the app bar is added and before
                    // the list row is added.
                    super.onMapSharedElements(names, sharedElements)

                    for (fragment in fragments) {
                        if (fragment is ArchiveWordFragment &&
                            fragment.showGroupTab == sharedElementsMapHandlerId
                        ) {
                            // Empty or null arguments end the mapping after the app bar has been
                            // added.
                            if (names != null && sharedElements != null && !names.isEmpty()) {
                                val wordId = ArchiveWordActivity.Companion.currentWordId
                                if (wordId == -1L) {
                                    return
                                }
                                val adapter: WordAdapter? = fragment.wordAdapter
                                if (adapter != null) {
                                    // The holder is found only if the row for currentWordId is
                                    // currently laid out. An off-screen row returns null, and then
                                    // only the app bar is shared.
                                    val viewHolder = fragment.mWordRecyclerView.findViewHolderForAdapterPosition(adapter.findPositionById(wordId))
                                    if (viewHolder == null) {
                                        return
                                    }
                                    val itemView = viewHolder.itemView
                                    // The same name choice as in the pager branch: whichever name
                                    // is not the archive app bar name gets the list row.
                                    val appBarNameIndex = names.indexOf("com.calvoza.releam.ui.words.archive.learn.APP_BAR_TRANSITION_NAME")
                                    sharedElements.put(names.get(if (appBarNameIndex == 0) 1 else 0), itemView)
                                    val appBar = (fragment.requireActivity() as ArchiveWordActivity).binding.appBarLayoutWord

                                    // While a scroll is pending, the flag is cleared and the app
                                    // bar is clipped to its visible part instead of being given
                                    // exit targets.
                                    if (fragment.scrollPending) {
                                        fragment.scrollPending = false
                                        val behavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams)
                                            .behavior as AppBarLayout.Behavior?
                                        if (behavior != null) {
                                            // A collapsed bar has a negative offset. For example,
                                            // an offset of -60 on a 200-pixel bar clips to rows 60
                                            // through 200, which hides the 60 pixels scrolled off
                                            // screen.
                                            val offset = behavior.topAndBottomOffset
                                            appBar.setClipBounds(
                                                Rect(
                                                    0,
                                                    -offset,
                                                    appBar.width,
                                                    appBar.getHeight(),
                                                ),
                                            )
                                        }
                                    } else {
                                        (fragment.requireActivity() as ArchiveWordActivity).binding.appBarLayoutWord
                                            .setClipBounds(null)
                                        // Without a pending scroll, the clip is removed and the
                                        // row and app bar become exit transition targets.
                                        // WordExitTransitionListener(0, fragment) is added to
                                        // follow the exit.
                                        val sharedElementExitTransition =
                                            fragment.requireActivity().window.getSharedElementExitTransition()
                                        sharedElementExitTransition?.addTarget(itemView)
                                        sharedElementExitTransition?.addTarget(appBar)
                                        sharedElementExitTransition?.addListener(
                                            WordExitTransitionListener(0, fragment),
                                        )
                                    }
                                    // After a pending transition the word id is reset to -1, so
                                    // later mappings stop before looking up a row.
                                    if (fragment.transitionPending) {
                                        fragment.transitionPending = false
                                        ArchiveWordActivity.Companion.currentWordId = -1L
                                    }
                                    return
                                }
                            }
                            return
                        }
                    }
                    return
                }
                return
            }

            else -> {
                // Word list screen, used for every kind other than 0 and 1. It mirrors the archive
                // branch with WordListFragment, tabType, pendingReload, transitionPostponed and
                // lastSectionId.
                val wordActivity = this.target as WordActivity
                val sharedElementsHandlerId = wordActivity.sharedElementsHandlerId
                if (sharedElementsHandlerId != -1) {
                    if (sharedElements != null) {
                        sharedElements.put(
                            wordActivity.binding.appBarLayoutWord.transitionName,
                            wordActivity.binding.appBarLayoutWord,
                        )
                    }
                    val fragments = wordActivity.supportFragmentManager.getFragments()

                    super.onMapSharedElements(names, sharedElements)
                    for (fragment in fragments) {
                        // Only the first WordListFragment whose tabType equals the handler id is
                        // used, and the method returns after it whether or not a row was mapped.
                        if ((fragment is WordListFragment) &&
                            (fragment.tabType == sharedElementsHandlerId)
                        ) {
                            if (names != null && sharedElements != null && !names.isEmpty()) {
                                val sectionId = WordActivity.Companion.lastSectionId
                                if (sectionId == -1L) {
                                    return
                                }
                                val adapter: WordAdapter? = fragment.adapter
                                if (adapter != null) {
                                    val viewHolder = fragment.mWordRecyclerView.findViewHolderForAdapterPosition(
                                        adapter.findPositionById(sectionId),
                                    )
                                    if (viewHolder == null) {
                                        return
                                    }
                                    val itemView = viewHolder.itemView
                                    val appBarNameIndex = names.indexOf("com.calvoza.releam.ui.words.learn.APP_BAR_TRANSITION_NAME")
                                    sharedElements.put(names.get(if (appBarNameIndex == 0) 1 else 0), itemView)
                                    val appBar = (fragment.requireActivity() as WordActivity).binding.appBarLayoutWord

                                    // A pending reload clips the app bar to its visible part,
                                    // using the same offset rule as the archive branch, and
                                    // registers no exit targets.
                                    if (fragment.pendingReload) {
                                        fragment.pendingReload = false
                                        val behavior = (
                                            appBar.layoutParams as CoordinatorLayout.LayoutParams
                                            )
                                            .behavior as AppBarLayout.Behavior?
                                        if (behavior != null) {
                                            val offset = behavior.topAndBottomOffset
                                            appBar.setClipBounds(
                                                Rect(
                                                    0,
                                                    -offset,
                                                    appBar.width,
                                                    appBar.getHeight(),
                                                ),
                                            )
                                        }
                                    } else {
                                        (fragment.requireActivity() as WordActivity).binding.appBarLayoutWord
                                            .setClipBounds(null)
                                        val sharedElementExitTransition = fragment.requireActivity()
                                            .window.getSharedElementExitTransition()
                                        sharedElementExitTransition?.addTarget(itemView)
                                        sharedElementExitTransition?.addTarget(appBar)
                                        sharedElementExitTransition?.addListener(
                                            WordExitTransitionListener(1, fragment),
                                        )
                                    }
                                    // Resetting lastSectionId to -1 makes later mappings share
                                    // only the app bar until a new section is chosen.
                                    if (fragment.transitionPostponed) {
                                        fragment.transitionPostponed = false
                                        WordActivity.Companion.lastSectionId = -1L
                                    }
                                    return
                                }
                            }
                            return
                        }
                    }
                    return
                }
                return
            }
        }
    }

    /**
     * Kind 0 ignores rejected views and does not call the default handling. Other kinds defer to
     * the platform.
     */
    override fun onRejectSharedElements(rejectedSharedElements: MutableList<View>?) {
        when (kind) {
            0 -> {
                val holder: ImageSnapshotHelper = target as ImageSnapshotHelper
                return
            }

            else -> {
                super.onRejectSharedElements(rejectedSharedElements)
                return
            }
        }
    }

    /**
     * Kind 0 leaves the shared elements as they are when the transition ends. Other kinds use the
     * platform default.
     */
    override fun onSharedElementEnd(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?,
    ) {
        when (kind) {
            0 -> {
                val holder: ImageSnapshotHelper = target as ImageSnapshotHelper
                return
            }

            else -> {
                super.onSharedElementEnd(
                    sharedElementNames,
                    sharedElements,
                    sharedElementSnapshots,
                )
                return
            }
        }
    }

    /**
     * Kind 0 applies no start state to the shared elements. Other kinds use the platform default.
     */
    override fun onSharedElementStart(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        sharedElementSnapshots: MutableList<View>?,
    ) {
        when (kind) {
            0 -> {
                val holder: ImageSnapshotHelper = target as ImageSnapshotHelper
                return
            }

            else -> {
                super.onSharedElementStart(
                    sharedElementNames,
                    sharedElements,
                    sharedElementSnapshots,
                )
                return
            }
        }
    }

    override fun onSharedElementsArrived(
        sharedElementNames: MutableList<String>?,
        sharedElements: MutableList<View>?,
        listener: SharedElementCallback.OnSharedElementsReadyListener,
    ) {
        when (kind) {
            0 -> {
                val holder: ImageSnapshotHelper = target as ImageSnapshotHelper
                // Readiness is reported at once, so a kind-0 transition starts without waiting for
                // the arrived views to finish any work.
                listener.onSharedElementsReady()
                return
            }

            else -> {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener)
                return
            }
        }
    }
}

/*
 * Hosts a single content fragment in activity_main beneath a toolbar that becomes the support
 * action bar. It also exposes extension properties that reach the plain and search toolbars inside
 * the data-binding includes. Subclasses supply the fragment and its tag, and onCreate calls
 * onContentReady only after the fragment is attached.
 */
package base

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.binding.MainScreenBindingBase
import app.binding.ToolbarRevealBinding
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.RevealFrameLayout

/**
 * A screen showing one fragment under a toolbar with a search toolbar over it (activity_main).
 * The fragment from createFragment is added under getFragmentTag on first creation only; after
 * recreation the fragment manager restores it.
 */
abstract class SearchBaseActivity : BaseActivity() {

    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)

    /**
     * The cast holds only while createBinding inflates activity_main; a subclass that overrides
     * createBinding with another layout makes every binding access throw.
     */
    override val binding: MainScreenBindingBase get() = super.binding as MainScreenBindingBase

    abstract fun getFragmentTag(): String

    abstract fun createFragment(): Fragment

    /** The text a search on this screen starts from. */
    open fun getSearchQuery(): String? = null

    /** Called at the end of onCreate, once the fragment is in place. */
    open fun onContentReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the supportActionBar call below, which returns null until a toolbar has
        // been set.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (supportFragmentManager.findFragmentByTag(getFragmentTag()) == null) {
            // commitNow instead of commit, so the fragment is attached and findable by tag by the
            // time onContentReady runs.
            supportFragmentManager.beginTransaction()
                .add(R.id.content_fragment, createFragment(), getFragmentTag())
                .commitNow()
        }
        onContentReady()
    }
}

/** The screen's search toolbar include. */
val MainScreenBindingBase.toolbarSearch: ToolbarRevealBinding get() = searchToolbarBinding

/** The screen's plain toolbar. */
val MainScreenBindingBase.toolbar: Toolbar get() = toolbarBinding.toolbar

/** The toolbar inside the search include. */
val ToolbarRevealBinding.searchToolbar: Toolbar get() = toolbar

/** The reveal layout the search toolbar opens in. */
val ToolbarRevealBinding.animationSearch: RevealFrameLayout get() = revealLayout

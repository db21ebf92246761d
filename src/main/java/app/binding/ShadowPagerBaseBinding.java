/*
 * Abstract binding for a pager screen under a shadowed app bar. It holds the app bar, toolbar and
 * ViewPager, and offers alternate getters for them.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calvoza.releam.ui.common.ShadowAppBarLayout;

public abstract class ShadowPagerBaseBinding extends ViewDataBinding {
    public final ShadowAppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * The zero passed to the base class means this binding tracks no observed local fields.
     */
    public ShadowPagerBaseBinding(Object obj, View view, ShadowAppBarLayout shadowAppBarLayout, Toolbar toolbar, ViewPager viewPager) {
        super(obj, view, 0);
        this.appBarLayout = shadowAppBarLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    // The word pager screens read these views under their layout ids.
    public Toolbar getToolbarPager() { return toolbar; }
    /**
     * Each getter returns the field set in the constructor, so both names reach the same view.
     */
    public ViewPager getVpagerWord() { return viewPager; }
    public ShadowAppBarLayout getAppBarLayoutPager() { return appBarLayout; }
}

/*
 * Gathers the views of a tabbed screen (a shadowed app bar, a frame container, a coordinator, tabs
 * and a view pager) together with two included toolbar layouts, kept as their own bindings. A
 * subclass hands every view to the constructor, which stores them in final fields, so the set
 * stays fixed for the binding's life. The two getters return the app bar and the frame under other
 * names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

/**
 * Base for the archive's tabbed screen: the word toolbar and the search toolbar are included
 * layouts, held as their own bindings. Field names are the ones ArchiveWordActivity reads.
 */
public abstract class ToolbarTabsBindingBase extends ViewDataBinding {
   public final ShadowAppBarLayout appBarLayout;
   public final FrameLayout frameContainer;
   public final CoordinatorLayout coordinatorLayout;
   public final TabLayout tabLayout;
   public final ToolbarRevealBinding searchLayout;
   public final ToolbarBinding2 toolbarLayout;
   public final ViewPager viewPager;

   public ToolbarTabsBindingBase(Object bindingComponent, View root, ShadowAppBarLayout appBarLayout, FrameLayout frameContainer, CoordinatorLayout coordinatorLayout, TabLayout tabLayout, ToolbarRevealBinding searchLayout, ToolbarBinding2 toolbarLayout, ViewPager viewPager) {
      // ViewDataBinding takes the 2 as its local field count.
      super(bindingComponent, root, 2);
      this.appBarLayout = appBarLayout;
      this.frameContainer = frameContainer;
      this.coordinatorLayout = coordinatorLayout;
      this.tabLayout = tabLayout;
      this.searchLayout = searchLayout;
      this.toolbarLayout = toolbarLayout;
      this.viewPager = viewPager;
   }

   // The archive screens read these views under their layout ids.
   public ShadowAppBarLayout getAppBarLayoutWord() { return appBarLayout; }
   /**
    * Returns the same FrameLayout as frameContainer, so both names reach one view.
    */
   public FrameLayout getAppbarContentWord() { return frameContainer; }
}

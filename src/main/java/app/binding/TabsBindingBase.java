/*
 * Abstract data-binding base for a tabbed screen: a coordinator layout holding a TabLayout, a
 * ViewPager, a frame container and a nested ToolbarBinding2 for the toolbar views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBindingBase extends androidx.databinding.ViewDataBinding {
   public final CoordinatorLayout coordinatorLayout;
   public final FrameLayout frameContainer;
   public final TabLayout tabLayout;
   public final ToolbarBinding2 toolbarInclude;
   public final ViewPager viewPager;

   public TabsBindingBase(Object bindingComponent, View root, FrameLayout frameContainer, CoordinatorLayout coordinatorLayout, TabLayout tabLayout, ToolbarBinding2 toolbarInclude, ViewPager viewPager) {
      // Passes one as the local field count, unlike the other bases here, which pass zero, so the
      // binding reserves one slot for an observed field.
      super(bindingComponent, root, 1);
      this.frameContainer = frameContainer;
      this.coordinatorLayout = coordinatorLayout;
      this.tabLayout = tabLayout;
      this.toolbarInclude = toolbarInclude;
      this.viewPager = viewPager;
   }
}

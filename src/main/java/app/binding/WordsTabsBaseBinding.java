/*
 * Binds a tabbed word screen: an app bar holding two nested toolbar bindings, a tab layout with a
 * view pager, two floating action buttons and a text view. The getters at the end expose the same
 * fields under other names, so each of those views can be reached two ways. Two observable field
 * slots are reserved in the base class.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvoza.releam.ui.common.ShadowAppBarLayout;

public abstract class WordsTabsBaseBinding extends ViewDataBinding {

  public WordsTabsBaseBinding(Object _bindingComponent, View _root, FloatingActionButton addCardButton, ShadowAppBarLayout appBarLayout, LinearLayout appBarContent, CoordinatorLayout rootCoordinator, FloatingActionButton practiceButton, TabLayout tabLayout, ToolbarRevealBinding toolbarSearch, ToolbarBinding2 toolbarWord, TextView intervalPracticeText, ViewPager viewPager
) {
    super(_bindingComponent, _root, 2
    );
    // Arguments are matched by position, and addCardButton and practiceButton share a type, so
    // swapping them compiles.
    this.addCardButton = addCardButton;
    this.appBarLayout = appBarLayout;
    this.appBarContent = appBarContent;
    this.rootCoordinator = rootCoordinator;
    this.practiceButton = practiceButton;
    this.tabLayout = tabLayout;
    // Both toolbars are nested bindings, not views, and their own fields give the inner widgets.
    this.toolbarSearch = toolbarSearch;
    this.toolbarWord = toolbarWord;
    this.intervalPracticeText = intervalPracticeText;
    this.viewPager = viewPager;
  }
    public final FloatingActionButton addCardButton;
    public final ShadowAppBarLayout appBarLayout;
    public final LinearLayout appBarContent;
    public final CoordinatorLayout rootCoordinator;
    public final FloatingActionButton practiceButton;
    public final TabLayout tabLayout;
    public final ToolbarRevealBinding toolbarSearch;
    public final ToolbarBinding2 toolbarWord;
    public final TextView intervalPracticeText;
    public final ViewPager viewPager;

    // The word screens read these views under their layout ids.
    public TextView getTvIntervalPractice() { return intervalPracticeText; }
    /**
     * Returns the same toolbarWord binding as getToolbarLayout below, so both names point at one
     * toolbar.
     */
    public ToolbarBinding2 getWordToolbarLayout() { return toolbarWord; }
    public ToolbarBinding2 getToolbarLayout() { return toolbarWord; }
    public ToolbarRevealBinding getSearchLayout() { return toolbarSearch; }
    /**
     * Each getter returns the final field's reference directly, so callers share the one instance
     * held here.
     */
    public ShadowAppBarLayout getAppBarLayoutWord() { return appBarLayout; }
    public LinearLayout getAppbarContentWord() { return appBarContent; }
    public CoordinatorLayout getCoordinator() { return rootCoordinator; }
    public FloatingActionButton getAddCard() { return addCardButton; }
    public FloatingActionButton getPractice() { return practiceButton; }
}

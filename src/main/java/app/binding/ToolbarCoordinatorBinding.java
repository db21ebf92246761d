/*
 * Abstract binding for a screen whose content frame sits inside a CoordinatorLayout with a
 * toolbar, plus an included reveal-toolbar binding for search.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarCoordinatorBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final CoordinatorLayout coordinator;
    public final Toolbar toolbar;
    public final ToolbarRevealBinding toolbarSearch;

    public ToolbarCoordinatorBinding(Object obj, View view, FrameLayout frameLayout, CoordinatorLayout coordinatorLayout, Toolbar toolbar, ToolbarRevealBinding toolbarRevealBinding) {
        // The 1, where the bindings without an included binding pass 0, gives the base class one
        // local-field slot, which matches the single nested binding held in toolbarSearch.
        super(obj, view, 1);
        this.contentFrame = frameLayout;
        this.coordinator = coordinatorLayout;
        this.toolbar = toolbar;
        this.toolbarSearch = toolbarRevealBinding;
    }
}

/*
 * Holds the main screen's views: a coordinator layout with a content frame and an add button, plus
 * two included toolbar bindings. One toolbar binding serves the word list and the other word
 * editing. A subclass supplies each through the constructor into a final field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainFabBaseBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final FrameLayout contentFrame;
    public final CoordinatorLayout coordinatorLayout;
    public final ToolbarBindingBase wordListInclude;
    public final ToolbarRevealBinding wordEditInclude;

    public MainFabBaseBinding(final Object bindingComponent, final View root, final FloatingActionButton addButton, final FrameLayout contentFrame, final CoordinatorLayout coordinatorLayout, final ToolbarBindingBase wordListInclude, final ToolbarRevealBinding wordEditInclude) {
        // Two local observable fields are declared here, while the other bindings in this package
        // declare zero or one.
        super(bindingComponent, root, 2);
        this.addButton = addButton;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.wordListInclude = wordListInclude;
        this.wordEditInclude = wordEditInclude;
    }
}

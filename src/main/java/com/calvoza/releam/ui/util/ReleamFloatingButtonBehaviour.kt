/*
 * Moves a floating action button along with sibling views that use ReleamBottomSheetBehaviour: it
 * copies their translationY as they move and, on layout, lifts itself by their peek height.
 */
package com.calvoza.releam.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ReleamFloatingButtonBehaviour: FloatingActionButton.Behavior {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        // Returning true makes CoordinatorLayout call onDependentViewChanged whenever such a sheet
        // moves or changes.
        return (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior is ReleamBottomSheetBehaviour
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        // Copying the sheet's translation keeps the button's distance from the sheet as the sheet
        // is pushed down.
        child.translationY = dependency.translationY
        return true
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        layoutDirection: Int
    ): Boolean {
        super.onLayoutChild(parent, child, layoutDirection)

        // getDependencies yields only views accepted by layoutDependsOn, so the cast holds; with a
        // peek of 120 px the button moves up 120 px, and each extra sheet lifts it by its own
        // peek.
        parent.getDependencies(child).forEach { dependency ->
            ((dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior as ReleamBottomSheetBehaviour).also {
                child.offsetTopAndBottom(-it.peekHeight)
            }
        }
        return true
    }
}

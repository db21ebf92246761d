/*
 * Abstract data binding that exposes only its root view and adds a static inflate for the
 * single-choice option row layout.
 */
package app.binding;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.R;

public abstract class EmptyBaseBinding extends ViewDataBinding {
    public static final int noId = 0;

    public EmptyBaseBinding(Object obj, View view) {
        super(obj, view, 0);
    }

    /** Inflates the single-choice option row, as the option lists call it. */
    public static EmptyBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No binding component is supplied, and the result is the binding generated for that
        // layout, returned as this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_word_training_choosing_option, root, attachToRoot, null);
    }
}

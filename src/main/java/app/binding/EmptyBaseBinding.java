package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts that expose no view fields beyond the root.
 */
public abstract class EmptyBaseBinding extends ViewDataBinding {
    public static final int noId = 0;

    public EmptyBaseBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}

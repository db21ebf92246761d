/*
 * Abstract data binding for a one-view item that keeps its single TextView as wordDate and tracks
 * no observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

public abstract class TextItemBinding extends androidx.databinding.ViewDataBinding {

    public final TextView wordDate;

    public TextItemBinding(Object bindingComponent, View root, TextView wordDate) {
        super(bindingComponent, root, 0);
        this.wordDate = wordDate;
    }
}

/*
 * Holds direct references to the views of a circular progress layout, so callers can reach them
 * without lookups. These views are a title, subtitle and label text, a value with its unit, a
 * divider and the progress bar. A subclass supplies every view through the constructor, which
 * stores each in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.calvoza.releam.ui.common.CircularProgressBar;

public abstract class CircularProgressBaseBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView titleText;
    public final CircularProgressBar progressBar;
    public final TextView subtitleText;
    public final View divider;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView labelText;

    public CircularProgressBaseBinding(final Object bindingComponent, final View root, final TextView titleText, final CircularProgressBar progressBar, final TextView subtitleText, final View divider, final TextView valueText, final TextView unitText, final TextView labelText) {
        // The zero passed on is the count of local observable fields, so the base class tracks
        // none for this layout.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
    }
}

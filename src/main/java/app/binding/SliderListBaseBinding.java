/*
 * Abstract binding for a screen with a title, a progress bar, a slider, a count label and a
 * RecyclerView. It adds getters that expose three of those views under other names, and every view
 * is fixed once the constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

public abstract class SliderListBaseBinding extends ViewDataBinding {
    public static final int noId = 0;
    public final TextView countView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Slider slider;
    public final TextView titleView;

    /**
     * The argument order differs from the field order: title, progress bar, slider, count text,
     * then the list, and callers must follow it.
     */
    public SliderListBaseBinding(Object obj, View view, TextView textView, ProgressBar progressBar, Slider slider, TextView textView2, RecyclerView recyclerView) {
        super(obj, view, 0);
        this.titleView = textView;
        this.progressBar = progressBar;
        this.slider = slider;
        this.countView = textView2;
        this.recyclerView = recyclerView;
    }

    // The speech settings read these views under their layout ids.
    public ProgressBar getProgress() { return progressBar; }
    public RecyclerView getVoiceList() { return recyclerView; }
    /**
     * Returns countView, the second text view the constructor receives, not titleView.
     */
    public TextView getTvVoicesEmpty() { return countView; }
}

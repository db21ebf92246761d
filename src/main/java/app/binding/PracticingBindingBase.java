/*
 * Holds the root view and nine child views of a data-binding layout as public final fields, each
 * assigned once by the single constructor. The class is abstract and declares no methods, so a
 * subclass supplies the views and any binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.calvoza.releam.ui.words.practicing.PracticingFrame;
import com.calvoza.releam.ui.words.practicing.PracticingStatisticView;

public abstract class PracticingBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final TextView btnContinuePractice;
    public final TextView btnFinishPractice;
    public final LinearLayout llStage;
    public final PracticingFrame practicingFrame;
    public final LinearProgressIndicator progressIndicator;
    public final PracticingStatisticView resultStatistic;
    public final NestedScrollView resultStatisticScroll;
    public final Toolbar toolbar;
    public final TextView tvStage;

    /**
     * Parameters follow field order: textView feeds btnContinuePractice, textView2 feeds
     * btnFinishPractice and textView3 feeds tvStage. Swapping these same-typed arguments still
     * compiles.
     */
    public PracticingBindingBase(Object obj, View view, TextView textView, TextView textView2, LinearLayout linearLayout, PracticingFrame practicingFrame, LinearProgressIndicator linearProgressIndicator, PracticingStatisticView practicingStatisticView, NestedScrollView nestedScrollView, Toolbar toolbar, TextView textView3) {
        // Zero tells ViewDataBinding that there are no observed local fields to track.
        super(obj, view, 0);
        this.btnContinuePractice = textView;
        this.btnFinishPractice = textView2;
        this.llStage = linearLayout;
        this.practicingFrame = practicingFrame;
        this.progressIndicator = linearProgressIndicator;
        this.resultStatistic = practicingStatisticView;
        this.resultStatisticScroll = nestedScrollView;
        this.toolbar = toolbar;
        this.tvStage = textView3;
    }
}

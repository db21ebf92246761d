/*
 * Abstract binding for the marks row, holding its learned, not-learned and skip text views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PracticeMarksBaseBinding extends ViewDataBinding {
    public final TextView learnedMark;
    public final TextView notLearnedMark;
    public final TextView skipMark;

    /**
     * The text views bind by position: learned first, then not learned, then skip, so swapping the
     * arguments swaps the labels.
     */
    public PracticeMarksBaseBinding(Object obj, View view, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, 0);
        this.learnedMark = textView;
        this.notLearnedMark = textView2;
        this.skipMark = textView3;
    }
}

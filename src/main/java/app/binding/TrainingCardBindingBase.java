/*
 * Holds the root view, twenty-one child views and one included PracticeMarksBaseBinding of a
 * data-binding layout as public final fields, all assigned once by the single constructor. The
 * class is abstract and declares no methods, so a subclass supplies the arguments and any binding
 * logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class TrainingCardBindingBase extends androidx.databinding.ViewDataBinding {
    public final ImageView arrowIcon;
    public final WordPagerCardView wordPagerCard;
    public final ConstraintLayout cardContent;
    public final ScrollView cardScroll;
    public final TextView cardsCount;
    public final TextView cardsLeftText;
    public final FrameLayout editTrainingWordFrame;
    public final TextInputEditText edtTrainingWord;
    public final CircularImageView expandedImage;
    public final ImageView hint;
    public final FrameLayout hintCard;
    public final LinearLayout hintContent;
    public final ScrollView hintScroll;
    public final CircularImageView imvAssociatedTraining;
    /**
     * Unlike every other field, this is typed as PracticeMarksBaseBinding rather than a widget
     * class. It is filled from the argument between circularImageView2 and textView3.
     */
    public final PracticeMarksBaseBinding includedPracticeMarks;
    public final TextView secondWord;
    public final TextInputLayout trainingInputLayout;
    public final TextView tvHintFirstWord;
    public final ImageView voiceHintIcon;
    public final FrameLayout voiceHintFrame;
    public final ProgressBar voiceHintProgress;
    public final LinearLayout wordsLayout;

    /**
     * Parameters follow field order, and many share a type. The three ImageView arguments go to
     * arrowIcon, hint and voiceHintIcon. The three FrameLayouts go to editTrainingWordFrame,
     * hintCard and voiceHintFrame. The two CircularImageViews go to expandedImage and
     * imvAssociatedTraining. Swapping same-typed arguments still compiles, so callers must keep
     * this order.
     */
    public TrainingCardBindingBase(Object obj, View view, ImageView imageView, WordPagerCardView wordPagerCardView, ConstraintLayout constraintLayout, ScrollView scrollView, TextView textView, TextView textView2, FrameLayout frameLayout, TextInputEditText textInputEditText, CircularImageView circularImageView, ImageView hintImageView, FrameLayout frameLayout2, LinearLayout linearLayout, ScrollView scrollView2, CircularImageView circularImageView2, PracticeMarksBaseBinding practiceMarksBaseBinding, TextView textView3, TextInputLayout textInputLayout, TextView textView4, ImageView imageView2, FrameLayout frameLayout3, ProgressBar progressBar, LinearLayout linearLayout2) {
        // The local field count is one here rather than zero, so ViewDataBinding reserves one slot
        // for an observed field.
        super(obj, view, 1);
        this.arrowIcon = imageView;
        this.wordPagerCard = wordPagerCardView;
        this.cardContent = constraintLayout;
        this.cardScroll = scrollView;
        this.cardsCount = textView;
        this.cardsLeftText = textView2;
        this.editTrainingWordFrame = frameLayout;
        this.edtTrainingWord = textInputEditText;
        this.expandedImage = circularImageView;
        this.hint = hintImageView;
        this.hintCard = frameLayout2;
        this.hintContent = linearLayout;
        this.hintScroll = scrollView2;
        this.imvAssociatedTraining = circularImageView2;
        this.includedPracticeMarks = practiceMarksBaseBinding;
        this.secondWord = textView3;
        this.trainingInputLayout = textInputLayout;
        this.tvHintFirstWord = textView4;
        this.voiceHintIcon = imageView2;
        this.voiceHintFrame = frameLayout3;
        this.voiceHintProgress = progressBar;
        this.wordsLayout = linearLayout2;
    }
}

/*
 * Hands a word pager card's views to the code that drives it: text and input widgets, image
 * frames, two scroll views, speech and voice progress bars and an empty-state frame. One field is
 * a nested binding rather than a view, so its widgets are reached through that object. The base
 * class is set up to track one observable field.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvoza.releam.ui.common.CircularImageView;
import com.calvoza.releam.ui.words.learn.WordPagerCardView;

public abstract class WordPagerCardBaseBinding extends ViewDataBinding {

  /**
   * Twenty-four views and bindings arrive by position, and the field declarations below follow a
   * different order, with voiceProgress listed second, so edits must match this parameter list,
   * not the field list.
   */
  public WordPagerCardBaseBinding(Object _bindingComponent, View _root, WordPagerCardView wordPagerCard, ConstraintLayout contentLayout, ScrollView scrollView, TextView firstWordText, TextView secondWordText, FrameLayout imageLayout, TextInputEditText inputEditText, CircularImageView associatedPhoto, ImageView hintImage, FrameLayout associatedImageLayout, LinearLayout textLayout, ScrollView cardScrollView, CircularImageView expandedImage, PracticeMarksBaseBinding ttsIncludedLayout, TextInputLayout hintInputLayout, TextView pagesCountText, TextView usageExampleText, ImageView ttsImage, FrameLayout ttsButtonLayout, ProgressBar ttsProgress, ImageView emptyStateIcon, FrameLayout emptyStateLayout, ProgressBar voiceProgress
) {
    // One local field slot is reserved, unlike the zero used by the smaller card bindings.
    super(_bindingComponent, _root, 1
    );
    this.wordPagerCard = wordPagerCard;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.firstWordText = firstWordText;
    this.secondWordText = secondWordText;
    this.imageLayout = imageLayout;
    this.inputEditText = inputEditText;
    this.associatedPhoto = associatedPhoto;
    this.hintImage = hintImage;
    this.associatedImageLayout = associatedImageLayout;
    this.textLayout = textLayout;
    this.cardScrollView = cardScrollView;
    this.expandedImage = expandedImage;
    // Stored as a binding object, so callers reach its views through that binding's own fields.
    this.ttsIncludedLayout = ttsIncludedLayout;
    this.hintInputLayout = hintInputLayout;
    this.pagesCountText = pagesCountText;
    this.usageExampleText = usageExampleText;
    this.ttsImage = ttsImage;
    this.ttsButtonLayout = ttsButtonLayout;
    this.ttsProgress = ttsProgress;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateLayout = emptyStateLayout;
    this.voiceProgress = voiceProgress;
  }
    public final WordPagerCardView wordPagerCard;
    public final ProgressBar voiceProgress;
    public final ConstraintLayout contentLayout;
    public final ScrollView scrollView;
    public final TextView firstWordText;
    public final TextView secondWordText;
    public final FrameLayout imageLayout;
    public final TextInputEditText inputEditText;
    public final CircularImageView associatedPhoto;
    public final ImageView hintImage;
    public final FrameLayout associatedImageLayout;
    public final LinearLayout textLayout;
    /**
     * This is separate from scrollView, and since both are ScrollView fields, mixing them up still
     * compiles.
     */
    public final ScrollView cardScrollView;
    /**
     * expandedImage and associatedPhoto share the CircularImageView type, so a swapped argument
     * compiles without error.
     */
    public final CircularImageView expandedImage;
    public final PracticeMarksBaseBinding ttsIncludedLayout;
    public final TextInputLayout hintInputLayout;
    public final TextView pagesCountText;
    public final TextView usageExampleText;
    public final ImageView ttsImage;
    public final FrameLayout ttsButtonLayout;
    public final ProgressBar ttsProgress;
    public final ImageView emptyStateIcon;
    public final FrameLayout emptyStateLayout;
}

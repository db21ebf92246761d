/*
 * Holds the views of a screen where the user picks a first language and a language to learn. Each
 * choice has its own frame, icon, heading and text. Below them are a line about predefined cards
 * and a button to move on. All fields are final and set once by the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class LanguageSelectBaseBinding extends ViewDataBinding {
    public final AppCompatButton nextButton;
    /**
     * firstLanguageFrame and learnLanguageFrame are separate fields, one per language choice,
     * matching firstLanguageIcon and learnLanguageIcon.
     */
    public final FrameLayout firstLanguageFrame;
    public final TextView firstLanguageHeading;
    public final FrameLayout learnLanguageFrame;
    public final ImageView firstLanguageIcon;
    public final ImageView learnLanguageIcon;
    public final TextView firstLanguageTitle;
    public final TextView predefinedCardsInfo;
    public final TextView learnLanguageHeading;
    public final TextView learnLanguageText;

    public LanguageSelectBaseBinding(final Object bindingComponent, final View root, final AppCompatButton nextButton, final FrameLayout firstLanguageFrame, final TextView firstLanguageHeading, final FrameLayout learnLanguageFrame, final ImageView firstLanguageIcon, final ImageView learnLanguageIcon, final TextView firstLanguageTitle, final TextView predefinedCardsInfo, final TextView learnLanguageHeading, final TextView learnLanguageText) {
        // The zero means the base class tracks no local observable fields for this layout.
        super(bindingComponent, root, 0);
        this.nextButton = nextButton;
        this.firstLanguageFrame = firstLanguageFrame;
        this.firstLanguageHeading = firstLanguageHeading;
        this.learnLanguageFrame = learnLanguageFrame;
        this.firstLanguageIcon = firstLanguageIcon;
        this.learnLanguageIcon = learnLanguageIcon;
        this.firstLanguageTitle = firstLanguageTitle;
        this.predefinedCardsInfo = predefinedCardsInfo;
        this.learnLanguageHeading = learnLanguageHeading;
        this.learnLanguageText = learnLanguageText;
    }
}

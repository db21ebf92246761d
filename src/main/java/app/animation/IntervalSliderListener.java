/*
 * Forwards slider value changes to whichever practice settings dialog owns the slider, so that
 * dialog's card-count label follows the slider. The kind set at construction decides how the
 * stored owner and binding are cast back: 0 for the interval dialog, anything else for the
 * description dialog.
 */
package app.animation;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.slider.Slider;

import app.binding.PracticeSettingsBaseBinding;
import app.binding.PracticeSettingsBindingBase;

import w8.Checks;

public final class IntervalSliderListener implements Slider.OnChangeListener {
    /**
     * The owner and binding are stored under their common base types and cast back in
     * onValueChange. kind must therefore match the pair passed in, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final DialogFragment owner;
    public final ViewDataBinding binding;

    public IntervalSliderListener(DialogFragment dialogFragment, ViewDataBinding viewDataBinding, int i2) {
        this.kind = i2;
        this.owner = dialogFragment;
        this.binding = viewDataBinding;
    }

    @Override
    public final void onValueChange(Slider obj, float value, boolean fromUser) {
        int i2 = this.kind;
        ViewDataBinding viewDataBinding = this.binding;
        DialogFragment dialogFragment = this.owner;
        switch (i2) {
            // value and fromUser are ignored: the label is rebuilt from the slider's current
            // value, so changes made in code and by the user update it alike.
            case 0:
                IntervalPracticeDialog intervalPracticeDialog = (IntervalPracticeDialog) dialogFragment;
                PracticeSettingsBindingBase practiceSettingsBindingBase = (PracticeSettingsBindingBase) viewDataBinding;
                Slider slider = (Slider) obj;
                int i10 = IntervalPracticeDialog.instanceId;
                Checks.checkNotNull(intervalPracticeDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBindingBase, "$binding");
                Checks.checkNotNull(slider, "<anonymous parameter 0>");
                intervalPracticeDialog.updateCardCountLabel(practiceSettingsBindingBase);
                return;
            default:
                PracticeDescriptionDialog practiceDescriptionDialog = (PracticeDescriptionDialog) dialogFragment;
                PracticeSettingsBaseBinding practiceSettingsBaseBinding = (PracticeSettingsBaseBinding) viewDataBinding;
                Slider slider2 = (Slider) obj;
                int i11 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                Checks.checkNotNull(slider2, "<anonymous parameter 0>");
                practiceDescriptionDialog.updateCardsCountText(practiceSettingsBaseBinding);
                return;
        }
    }
}

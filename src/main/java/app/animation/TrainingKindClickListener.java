/*
 * Handles each tap in the practice description dialog through one class whose index, fixed at
 * construction, picks the action. Index 0 and the default branch toggle the card limit, 1 to 6
 * select a training kind by a key string read from resources, and 7 and 8 set the language choice.
 * Each toggle call passes true as its last argument.
 */
package app.animation;

import android.view.View;

import com.calvoza.releam.R;

import app.binding.PracticeSettingsBaseBinding;

import w8.Checks;

public final class TrainingKindClickListener implements View.OnClickListener {
    /**
     * Index 0 passes true and the default branch false to setLimitCards. Indexes 1 to 6 pass the
     * all, spelling, listening, choosing, studied word and association keys to setSelectedType.
     * Index 7 passes false and 8 passes true to setLanguageSelection.
     */
    public final int index;
    public final PracticeDescriptionDialog owner;
    public final PracticeSettingsBaseBinding binding;

    /**
     * The binding is kept with the owner so the dialog methods update the same inflated views the
     * listener is attached to.
     */
    public TrainingKindClickListener(PracticeDescriptionDialog practiceDescriptionDialog, PracticeSettingsBaseBinding practiceSettingsBaseBinding, int i2) {
        this.index = i2;
        this.owner = practiceDescriptionDialog;
        this.binding = practiceSettingsBaseBinding;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.index;
        PracticeSettingsBaseBinding practiceSettingsBaseBinding = this.binding;
        PracticeDescriptionDialog practiceDescriptionDialog = this.owner;
        switch (i2) {
            case 0:
                int i10 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setLimitCards(practiceSettingsBaseBinding, true, true);
                return;
            case 1:
                int i11 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                // The key is fetched through the dialog's getString at tap time, so it is whatever
                // text the resource holds in the current configuration.
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_all_key));
                return;
            case 2:
                int i12 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_spelling_key));
                return;
            case 3:
                int i13 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_listening_key));
                return;
            case 4:
                int i14 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_choosing_key));
                return;
            case 5:
                int i15 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_studied_word_key));
                return;
            case 6:
                int i16 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.getString(R.string.training_kind_association_key));
                return;
            case 7:
                int i17 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                // Language selection also passes true as its second flag, like the limit toggles;
                // the selected-type calls take no such flag.
                practiceDescriptionDialog.setLanguageSelection(practiceSettingsBaseBinding, false, true);
                return;
            case 8:
                int i18 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setLanguageSelection(practiceSettingsBaseBinding, true, true);
                return;
            // Any index outside 0 to 8 lands here, not just 9, and switches the card limit off.
            default:
                int i19 = PracticeDescriptionDialog.DEFAULT_KIND;
                Checks.checkNotNull(practiceDescriptionDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
                practiceDescriptionDialog.setLimitCards(practiceSettingsBaseBinding, false, true);
                return;
        }
    }
}

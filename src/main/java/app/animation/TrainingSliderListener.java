/*
 * Runs when the practice description dialog's themed dialog opens and reapplies the dialog's
 * stored selectedType through setSelectedType, so the type views match the current choice once the
 * dialog is shown. The themed dialog argument itself is not used.
 */
package app.animation;

import app.binding.PracticeSettingsBaseBinding;

import w8.Checks;

import app.ui.dialog.DialogOpenListener;

import app.ui.dialog.ThemedDialog;

public final class TrainingSliderListener implements DialogOpenListener {
    public final PracticeDescriptionDialog owner;
    public final PracticeSettingsBaseBinding binding;

    public TrainingSliderListener(PracticeDescriptionDialog practiceDescriptionDialog, PracticeSettingsBaseBinding practiceSettingsBaseBinding) {
        this.owner = practiceDescriptionDialog;
        this.binding = practiceSettingsBaseBinding;
    }

    @Override
    public final void onOpen(ThemedDialog themedDialog) {
        int i2 = PracticeDescriptionDialog.DEFAULT_KIND;
        PracticeDescriptionDialog practiceDescriptionDialog = this.owner;
        Checks.checkNotNull(practiceDescriptionDialog, "this$0");
        PracticeSettingsBaseBinding practiceSettingsBaseBinding = this.binding;
        Checks.checkNotNull(practiceSettingsBaseBinding, "$binding");
        // The current selectedType is passed back in, so this call reapplies the existing
        // selection rather than choosing a new one.
        practiceDescriptionDialog.setSelectedType(practiceSettingsBaseBinding, practiceDescriptionDialog.selectedType);
    }
}

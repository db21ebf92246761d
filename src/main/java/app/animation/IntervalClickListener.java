/*
 * Turns taps on the four choice rows of the interval practice dialog into calls on that dialog. A
 * single class serves all rows: the index fixed at construction picks the branch in onClick, and
 * every branch passes true as the last argument, so the indicator switch is animated rather than
 * set at once.
 */
package app.animation;

import android.view.View;

import app.binding.PracticeSettingsBindingBase;

import w8.Checks;

/**
 * Index 0 selects the learned language, 1 the first language, 2 all cards and 3 the card limit;
 * any other index also falls into the default branch and switches the limit on.
 */
public final class IntervalClickListener implements View.OnClickListener {
    public final int index;
    public final IntervalPracticeDialog owner;
    public final PracticeSettingsBindingBase binding;

    public IntervalClickListener(IntervalPracticeDialog intervalPracticeDialog, PracticeSettingsBindingBase practiceSettingsBindingBase, int i2) {
        this.index = i2;
        this.owner = intervalPracticeDialog;
        this.binding = practiceSettingsBindingBase;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.index;
        PracticeSettingsBindingBase practiceSettingsBindingBase = this.binding;
        IntervalPracticeDialog intervalPracticeDialog = this.owner;
        switch (i2) {
            case 0:
                int i10 = IntervalPracticeDialog.instanceId;
                // Each branch checks both captured references before delegating, so a null owner
                // or binding fails here under the given names.
                Checks.checkNotNull(intervalPracticeDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBindingBase, "$binding");
                intervalPracticeDialog.updateLanguageSelection(practiceSettingsBindingBase, false, true);
                return;
            case 1:
                int i11 = IntervalPracticeDialog.instanceId;
                Checks.checkNotNull(intervalPracticeDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBindingBase, "$binding");
                intervalPracticeDialog.updateLanguageSelection(practiceSettingsBindingBase, true, true);
                return;
            case 2:
                int i12 = IntervalPracticeDialog.instanceId;
                Checks.checkNotNull(intervalPracticeDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBindingBase, "$binding");
                intervalPracticeDialog.updateLimitCards(practiceSettingsBindingBase, false, true);
                return;
            default:
                int i13 = IntervalPracticeDialog.instanceId;
                Checks.checkNotNull(intervalPracticeDialog, "this$0");
                Checks.checkNotNull(practiceSettingsBindingBase, "$binding");
                intervalPracticeDialog.updateLimitCards(practiceSettingsBindingBase, true, true);
                return;
        }
    }
}

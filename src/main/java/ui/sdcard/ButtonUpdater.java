/*
 * Restores a dialog's confirm button once an SD card is chosen: enableConfirmButton re-enables it
 * and resets its alpha to 1.0, undoing the disabled 0.24 state that setupViews applies.
 */
package ui.sdcard;

import w8.Checks;

public final class ButtonUpdater {
    public final SdCardDialogBase fragment;

    public ButtonUpdater(SdCardDialogBase fragment) {
        this.fragment = fragment;
    }

    public final void enableConfirmButton() {
        SdCardDialogBase self = fragment;
        Checks.checkNotNullParameter(self, "this$0");
        if (self.confirmButton != null) {
            self.confirmButton.setEnabled(true);
        }

        if (self.confirmButton != null) {
            self.confirmButton.setAlpha(1.0F);
        }
    }
}

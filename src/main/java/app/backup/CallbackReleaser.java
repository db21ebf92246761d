/*
 * Callback that clears one field of the DriveAuthManager it was built with: a sign-in result
 * clears its account, and a dialog cancel clears its dialog reference. Neither method looks at its
 * argument beyond the null check.
 */
package app.backup;

import app.ui.dialog.DialogCancelListener;
import app.ui.dialog.ThemedDialog;

import w8.Checks;

import app.googleauth.SignInResult;

public final class CallbackReleaser implements DialogCancelListener {
   public final DriveAuthManager owner;

   public CallbackReleaser(DriveAuthManager accessManager) {
      this.owner = accessManager;
   }

   public final void onResult(SignInResult result) {
      DriveAuthManager manager = this.owner;
      Checks.checkNotNullParameter(manager, "this$0");
      Checks.checkNotNullParameter(result, "it");
      manager.account = null;
   }

   @Override
   public final void onCancel(ThemedDialog dialog) {
      DriveAuthManager manager = this.owner;
      Checks.checkNotNullParameter(manager, "this$0");
      Checks.checkNotNullParameter(dialog, "it");
      manager.dialog = null;
   }
}

package app.backup;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsEvent;
import w8.Checks;
import app.dispatch.CallbackDispatcher;
import app.googleauth.SignInClient;
import app.googleauth.SignInResult;
import app.listeners.DialogClickAction;
import app.storage2.StorageUtils;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;
import com.calvoza.releam.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the Google sign-in state for Drive backup: selected account, client, progress dialog and
 * listener. Sign-in goes through the SignInClient stand-in, which answers at once; request code
 * 3000 carries the authorization recovery result.
 */
public final class DriveAuthManager {
    public static DriveAuthManager instance;
    public Account account;
    public SignInClient client;
    public ThemedDialog dialog;
    public DriveSignInCallback listener;
    public TaskHolder callback;
    /** The scopes asked for at sign-in. */
    public final Set<String> signInOptions;

    public DriveAuthManager() {
        HashSet<String> scopeSet = new HashSet<>();

        scopeSet.add("email");

        // The drive.file scope limits Drive access to files this app creates or opens.
        scopeSet.add("https://www.googleapis.com/auth/drive.file");

        this.signInOptions = scopeSet;
    }

    /** The one manager of the app, created on first use. */
    public static synchronized DriveAuthManager getInstance() {
        if (instance == null) {
            instance = new DriveAuthManager();
        }
        return instance;
    }

    public final boolean isSignedIn() {
        return account != null;
    }

    /** Forgets the client, so the next sign-in starts afresh, and closes the progress dialog. */
    public final void resetAuth() {
        client = null;
        dismissDialog();
    }

    /**
     * Continues after sign-in: a signed-in account goes on to the Drive access check
     * (DriveTaskHandler kind 0, which starts DriveAuthTask); a failure goes to the sign-in failure
     * handler (CallbackDispatcher kind 4).
     */
    public final void onSignInResult(Fragment fragment, SignInResult result) {
        if (result != null && result.success && result.account != null) {
            new DriveTaskHandler(this, fragment, 0).invoke(result.account);
        } else {
            new CallbackDispatcher(this, fragment, 4).onSignInFailure(new IOException("Google sign-in failed"));
        }
    }

    /**
     * Shows the Drive I/O explanation, then the no-connection question on a new line, with one OK
     * button.
     */
    public static void showDriveErrorDialog(Context context) {
        StringBuilder message = new StringBuilder()
                .append(context.getString(R.string.copy_dialog_drive_io_explanation))
                .append('\n')
                .append(context.getString(R.string.copy_dialog_no_connection_question));
        ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
        builder.message = message;
        builder.setPositiveButton(android.R.string.ok, new DialogClickAction(25));
        builder.show();
    }

    public final void dismissDialog() {
        Dialog dlg = this.dialog;
        if (dlg != null) {
            // Dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached. It is ignored so the field is still cleared.
            try {
                dlg.dismiss();
            } catch (IllegalArgumentException ignored) {}
            this.dialog = null;
        }
    }

    public final boolean handleActivityResult(
            Fragment fragment,
            int requestCode,
            int resultCode,
            Intent data
    ) {
        Checks.checkParameterNotNull(fragment, "fragment");

        if (requestCode == 3000) {
            // -1 is Activity.RESULT_OK. On success the dialog closes before the listener runs. Any
            // other result logs the event, shows the error dialog and clears account, so a
            // DriveService built afterwards has no selected account.
            if (resultCode == -1) {
                dismissDialog();
                DriveSignInCallback l = listener;
                if (l != null) {
                    l.onComplete();
                }
            } else {
                StorageUtils.logEvent(
                        AnalyticsEvent.RECOVERABLE_GOOGLE_DRIVE_EXCEPTION_ERROR,
                        null
                );
                showDriveErrorDialog(fragment.requireContext());
                account = null;
                dismissDialog();
            }
            return true;
        }

        return false;
    }

    /**
     * Signs in through the stand-in client and goes on with onSignInResult. A dimmed dialog that
     * ignores outside touches stays until the Drive access check dismisses it.
     */
    public final void signIn(Fragment fragment, DriveSignInCallback listener) {
        this.listener = listener;

        FragmentActivity fm = fragment.requireActivity();
        Set<String> opts = signInOptions;
        Checks.checkNotNull(opts);

        SignInClient gClient = new SignInClient(fm, opts);
        client = gClient;

        Context context = fragment.requireContext();
        ReleamDialogBuilder dlgBuilder =
                new ReleamDialogBuilder(context);
        dlgBuilder.dimBackground = true;
        dlgBuilder.touchOutside = false;
        dlgBuilder.cancelListener =
                new CallbackReleaser(this);

        ThemedDialog dlg = dlgBuilder.show();
        this.dialog = dlg;

        onSignInResult(fragment, gClient.signIn());
    }

    /**
     * A client is created only while none exists. With a null context nothing runs, and a later
     * call with a context still creates the client.
     */
    public final void silentSignIn(Context context) {
        if (client == null) {
            SignInClient gClient;
            if (context != null) {
                Set<String> opts = signInOptions;
                Checks.checkNotNull(opts);
                gClient = new SignInClient(context, opts);
            } else {
                gClient = null;
            }

            client = gClient;
        }

        SignInClient c = client;
        if (c != null) {
            SignInResult taskResult = c.silentSignIn();
            if (taskResult != null) {
                CallbackReleaser cd =
                        new CallbackReleaser(this);
                cd.onResult(taskResult);
            }
        }
    }
}

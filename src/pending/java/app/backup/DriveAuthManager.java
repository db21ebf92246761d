package app.backup;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsEvent;
import app.api.SignInFailure;
import w8.Checks;
import app.dispatch.CallbackDispatcher;
import app.gms.GmsUtils;
import app.googleauth.SignInClient;
import app.googleauth.SignInResult;
import app.lifecycle.FragmentHost;
import app.lifecycle.LifecycleHost;
import app.listeners.DialogClickAction;
import app.logging.SignInLogger;
import app.signin.SignInIntents;
import app.storage2.StorageUtils;
import app.task.ListenerEntry;
import app.task.StopCallback;
import app.task.TaskExecutor;
import app.task.TaskExecutors;
import app.task.TaskImpl;
import app.task.TaskListener;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.calvoza.releam.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds the Google sign-in state for Drive backup: selected account, client, progress dialog and
 * listener. Request code 2000 carries the sign-in result and 3000 the authorization recovery
 * result.
 */
public final class DriveAuthManager {
    public static DriveAuthManager instance;
    public Account account;
    public SignInClient client;
    public ThemedDialog dialog;
    public DriveAuthListener listener;
    public TaskHolder callback;
    public final GoogleSignInOptions signInOptions;

    public DriveAuthManager() {
        HashSet scopeSet = new HashSet();
        HashMap extensionMap = new HashMap();

        scopeSet.add(GoogleSignInOptions.c0);

        // The drive.file scope limits Drive access to files this app creates or opens.
        Scope scope = new Scope(1, "https://www.googleapis.com/auth/drive.file");
        Scope[] scopes = new Scope[0];

        scopeSet.add(scope);
        scopeSet.addAll(Arrays.asList(scopes));

        if (scopeSet.contains(GoogleSignInOptions.f0) &&
            scopeSet.contains(GoogleSignInOptions.e0)) {
            scopeSet.remove(GoogleSignInOptions.e0);
        }

        this.signInOptions = new GoogleSignInOptions(
                3,
                new ArrayList(scopeSet),
                null,
                false,
                false,
                false,
                null,
                null,
                extensionMap,
                null
        );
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

        if (requestCode == 2000) {
            Status defaultFail = Status.W;
            Status successDefault = Status.U;

            SignInLogger authClient = SignInIntents.logger;
            SignInResult result;

            // Without intent data the result is the default failure. An account in the extras
            // means success whatever the status extra says. Otherwise the status extra is used, or
            // the default failure when it is absent.
            if (data == null) {
                result = new SignInResult(null, defaultFail);
            } else {
                Status errorStatus =
                        (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount account =
                        (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");

                if (account == null) {
                    Status finalStatus = errorStatus != null ? errorStatus : defaultFail;
                    result = new SignInResult(null, finalStatus);
                } else {
                    result = new SignInResult(account, successDefault);
                }
            }

            Status status = result.status;
            TaskImpl taskResult;
            // Success needs the status field q to be at most 0 and a non-null account. Anything
            // else becomes a task failed with the SignInFailure for that status.
            if (status.q <= 0 && result.account != null) {
                taskResult = GmsUtils.taskForAccount(result.account);
            } else {
                SignInFailure apiException = GmsUtils.failureFor(status);
                taskResult = new TaskImpl();
                taskResult.setException(apiException);
            }

            // Two listeners run on the main executor: DriveTaskHandler kind 0 and
            // CallbackDispatcher kind 4. Each is registered with the activity's
            // TaskOnStopCallback, reusing it when found by that tag. notifyIfComplete follows each
            // add.
            FragmentActivity fm = fragment.T();
            DriveTaskHandler onSuccess =
                    new DriveTaskHandler(this, fragment, 0);
            InsetsListener listener =
                    new InsetsListener(onSuccess);

            TaskExecutor executor = TaskExecutors.MAIN;
            ListenerEntry cb1 = new ListenerEntry(executor, listener);
            taskResult.listeners.add(cb1);

            LifecycleHost fragIf = LifecycleCallback.b(fm);
            StopCallback stopCb =
                    (StopCallback) ((FragmentHost) fragIf).findCallback(
                            StopCallback.class,
                            "TaskOnStopCallback"
                    );
            if (stopCb == null) {
                stopCb = new StopCallback(fragIf);
            }
            synchronized (stopCb.entries) {
                stopCb.entries.add(new WeakReference(cb1));
            }
            taskResult.notifyIfComplete();

            FragmentActivity fm2 = fragment.T();
            CallbackDispatcher onFailure =
                    new CallbackDispatcher(this, fragment, 4);
            ListenerEntry cb2 =
                    new ListenerEntry(executor, (TaskListener) onFailure);
            taskResult.listeners.add(cb2);

            LifecycleHost fragIf2 = LifecycleCallback.b(fm2);
            StopCallback stopCb2 =
                    (StopCallback) ((FragmentHost) fragIf2).findCallback(
                            StopCallback.class,
                            "TaskOnStopCallback"
                    );
            if (stopCb2 == null) {
                stopCb2 = new StopCallback(fragIf2);
            }
            stopCb2.register(cb2);
            taskResult.notifyIfComplete();

            return true;
        }

        if (requestCode == 3000) {
            // -1 is Activity.RESULT_OK. On success the dialog closes before the listener runs. Any
            // other result logs the event, shows the error dialog and clears account, so a
            // DriveService built afterwards has no selected account.
            if (resultCode == -1) {
                dismissDialog();
                DriveAuthListener l = listener;
                if (l != null) {
                    l.onAuthorized();
                }
            } else {
                StorageUtils.logEvent(
                        AnalyticsEvent.RECOVERABLE_GOOGLE_DRIVE_EXCEPTION_ERROR,
                        null
                );
                showDriveErrorDialog(fragment.V());
                account = null;
                dismissDialog();
            }
            return true;
        }

        return false;
    }

    /**
     * Starts the sign-in activity with request code 2000, which handleActivityResult consumes. A
     * dimmed dialog that ignores outside touches then stays until it is dismissed.
     */
    public final void signIn(Fragment fragment, DriveAuthListener listener) {
        this.listener = listener;

        FragmentActivity fm = fragment.T();
        GoogleSignInOptions opts = signInOptions;
        GmsUtils.requireNonNull(opts);

        SignInClient gClient = new SignInClient(fm, opts);
        client = gClient;

        int mode = gClient.getMode();
        // Mode 0 ends in a NullPointerException. Otherwise mode 3 gives the APPAUTH fallback
        // intent, mode 4 the plain intent, and any other mode the NO_IMPL intent.
        if (mode == 0) {
            throw null;
        }
        Intent intent;

        switch (mode - 1) {
            case 2:
                GoogleSignInOptions fallback =
                        (GoogleSignInOptions) gClient.options;
                SignInIntents.logger.log(
                        "getFallbackSignInIntent()",
                        new Object[0]
                );
                intent = SignInIntents.createIntent(gClient.context, fallback);
                intent.setAction(
                        "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                );
                break;
            case 3:
                intent = SignInIntents.createIntent(
                        gClient.context,
                        (GoogleSignInOptions) gClient.options
                );
                break;
            default:
                GoogleSignInOptions defaultOpts =
                        (GoogleSignInOptions) gClient.options;
                SignInIntents.logger.log(
                        "getNoImplementationSignInIntent()",
                        new Object[0]
                );
                intent = SignInIntents.createIntent(gClient.context, defaultOpts);
                intent.setAction(
                        "com.google.android.gms.auth.NO_IMPL"
                );
                break;
        }

        fragment.startActivityForResult(intent, 2000);

        Context context = fragment.V();
        ReleamDialogBuilder dlgBuilder =
                new ReleamDialogBuilder(context);
        dlgBuilder.dimBackground = true;
        dlgBuilder.touchOutside = false;
        dlgBuilder.cancelListener =
                new CallbackReleaser(this);

        ThemedDialog dlg = dlgBuilder.show();
        this.dialog = dlg;
    }

    /**
     * A client is created only while none exists. With a null context nothing runs, and a later
     * call with a context still creates the client.
     */
    public final void silentSignIn(Context context) {
        if (client == null) {
            SignInClient gClient;
            if (context != null) {
                GoogleSignInOptions opts = signInOptions;
                GmsUtils.requireNonNull(opts);
                gClient = new SignInClient(context, opts);
            } else {
                gClient = null;
            }

            client = gClient;
        }

        SignInClient c = client;
        if (c != null) {
            TaskImpl taskResult = c.silentSignIn();
            if (taskResult != null) {
                CallbackReleaser cd =
                        new CallbackReleaser(this);
                taskResult.addListener(cd);
            }
        }
    }
}

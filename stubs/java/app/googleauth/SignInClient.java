package app.googleauth;

import android.accounts.Account;
import android.content.Context;

/**
 * Stand-in for the Google Sign-In client. It shows no account picker and asks no server: the
 * signed-in account is the account of this machine, named by the system property
 * {@code releam.googleAccount} (default {@code releam.user@example.com}), and the OAuth access
 * token handed to Drive is the system property {@code releam.driveToken} (default
 * {@code local-drive-token}), which the Drive replacement server accepts.
 */
public final class SignInClient {
    public final Context context;
    /** The scopes asked for; kept for the caller, not checked. */
    public final Object options;

    public SignInClient(Context context, Object options) {
        this.context = context;
        this.options = options;
    }

    /** Signs the machine account in at once. */
    public SignInResult signIn() {
        return new SignInResult(new Account(System.getProperty("releam.googleAccount", "releam.user@example.com"), "com.google"), true);
    }

    /** A silent sign-in succeeds the same way, since the account never needs a picker. */
    public SignInResult silentSignIn() {
        return signIn();
    }

    /** The bearer token Drive requests carry for the given account. */
    public static String getAccessToken(Account account) {
        return System.getProperty("releam.driveToken", "local-drive-token");
    }
}

package app.googleauth;

import android.accounts.Account;

/**
 * Stand-in for a Google Sign-In result: the signed-in account, or null with success false.
 */
public final class SignInResult {
    public final Account account;
    public final boolean success;

    public SignInResult(Account account, boolean success) {
        this.account = account;
        this.success = success;
    }
}

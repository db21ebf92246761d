/*
 * Single-method callback that hands the failure's exception to its implementer.
 */
package app.tasks;

/**
 * Told when the Google sign-in for Drive backup fails.
 */
public interface SignInFailureListener {
    void onSignInFailure(Exception exception);
}

/*
 * Has one method with no arguments, so Kotlin callers can pass a lambda.
 */
package app.backup;

/**
 * Called once the user is signed in to Google and Drive access is confirmed
 * (DriveAuthManager.signIn, DriveAuthTask).
 */
public interface DriveSignInCallback {
    void onComplete();
}

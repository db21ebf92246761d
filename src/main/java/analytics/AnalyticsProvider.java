/*
 * Gives callers Firebase Analytics bound to the application context; the constructor is private,
 * so access is only static.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import appcontext.AppContextProvider;

/**
 * Hands out the app's FirebaseAnalytics instance for the application context.
 */
public final class AnalyticsProvider {
    private AnalyticsProvider() {
    }

    public static FirebaseAnalytics get() {
        // The Context comes from AppContextProvider on every call, not from the caller.
        return FirebaseAnalytics.getInstance(AppContextProvider.getContext());
    }
}

/*
 * Static helpers of two unrelated kinds. One is a two-way lookup between theme style resources and
 * their stored names in ColorThemePreference.themeNames. The other handles network errors: a null
 * check that decides retry, and a Volley retry step that logs markers on the request.
 */
package app.cache2;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.ColorThemePreference;

import app.errors.BaseError;

/**
 * Looks up the display name of a colour theme style, as ColorThemePreference lists them; also
 * the retry step of the image-search network stack.
 */
public final class ErrorDelivery {
    private ErrorDelivery() {
    }

    /**
     * The constructor of the merged companions; kind names the companion (5 is
     * ServerErrorMapper's). An instance holds nothing.
     */
    public ErrorDelivery(int kind, int unused) {
    }

    /**
     * Whether the image search shows error, with its retry button: every app network error may
     * pass on a later attempt, a rate limit (429) included.
     */
    public static boolean isRetryable(BaseError error) {
        // Only null gives false; any non-null error counts as retryable, whatever its kind.
        return error != null;
    }

    /**
     * The name stored for the theme style styleRes, e.g. "Blue" for R.style.ThemeBlue.
     */
    public static String getThemeName(int styleRes) {
        return ColorThemePreference.themeNames.get(styleRes);
    }

    /**
     * The theme style stored under name; ThemeBlue when no theme has that name.
     */
    public static int getThemeResource(String name) {
        // A reverse lookup that scans every entry: the first index whose value equals name wins,
        // and a null name matches nothing.
        for (int i = 0; i < ColorThemePreference.themeNames.size(); i++) {
            if (ColorThemePreference.themeNames.valueAt(i).equals(name)) {
                return ColorThemePreference.themeNames.keyAt(i);
            }
        }
        return R.style.ThemeBlue;
    }

    /**
     * Lets the request's retry policy take one more attempt, as Volley's BasicNetwork does; when
     * the policy has no attempts left it throws error.
     */
    public static void attemptRetry(com.android.volley.Request<?> request, com.android.volley.VolleyError error)
            throws com.android.volley.VolleyError {
        com.android.volley.RetryPolicy retryPolicy = request.getRetryPolicy();
        // Read before retry, so both markers log the timeout of the attempt that just failed, not
        // one the policy may set for the next attempt.
        int timeoutMs = request.getTimeoutMs();
        try {
            retryPolicy.retry(error);
        } catch (com.android.volley.VolleyError e) {
            request.addMarker("retry-exhausted [timeout=" + timeoutMs + "]");
            // Rethrows the policy's own exception after marking the request, so the caller sees
            // the final error.
            throw e;
        }
        request.addMarker("retry [timeout=" + timeoutMs + "]");
    }
}

/*
 * Checked exception that carries a load failure as its cause and, when serialized, puts a plain
 * copy in place of one with a Volley cause.
 */
package app.loading;

import com.android.volley.VolleyError;

/**
 * A failed image-search page load: the Volley error or the JSON failure is its cause. The error
 * layout keeps it in its saved state, so it must serialize.
 */
public final class LoadError extends Exception {

    public LoadError(Throwable cause) {
        super(cause);
    }

    /**
     * A VolleyError holds its NetworkResponse, which does not serialize; the saved copy keeps only
     * the cause's text, which maps to the same message.
     */
    private Object writeReplace() {
        if (!(getCause() instanceof VolleyError)) {
            return this;
        }
        // The text is the cause's toString, its class name and message; the stack trace is copied
        // over.
        LoadError copy = new LoadError(new Exception(String.valueOf(getCause())));
        copy.setStackTrace(getStackTrace());
        return copy;
    }
}

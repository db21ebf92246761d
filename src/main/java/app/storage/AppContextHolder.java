/*
 * Keeps only the application Context derived from the given one, after a null check, so holding
 * this object does not keep an activity alive.
 */
package app.storage;

import android.content.Context;

import w8.Checks;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Checks.checkNotNullParameter(context, "context");
        this.appContext = context.getApplicationContext();
    }
}

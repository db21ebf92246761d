package appcontext;

import android.app.Application;
import android.content.Context;

import app.database.DatabaseHelper;
import app.eventloop.DatabaseHolder;

/**
 * Hands out the application context and opens the app's database for DatabaseHolder.
 */
public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * Whether the context shows the night (dark) configuration.
     */
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Called when a widget factory that set the context is destroyed; the context stays the
     * application's, so later callers still find it.
     */
    public static void release() {
        if (context != null) {
            context = context.getApplicationContext();
        }
    }

    /**
     * Opens the database of this application; called once from Application.onCreate.
     */
    public static void setApplication(Application application) {
        context = application;
        DatabaseHolder.database = new DatabaseHelper(application).getWritableDatabase();
    }
}

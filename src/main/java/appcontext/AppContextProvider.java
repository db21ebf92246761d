/*
 * Keeps one static context for the process, the single writable database in DatabaseHolder, and
 * three signals made on first use. setApplication sets the context and opens the database, so it
 * must run before anything reads the database; closeDatabase and reopenDatabase bracket a restore
 * that replaces the file. setupActivity and release keep a context available without holding on to
 * an activity or widget.
 */
package appcontext;

import android.app.Application;
import android.content.Context;

import java.util.Observable;

import app.database.DatabaseHelper;
import app.eventloop.DatabaseHolder;

/**
 * Hands out the application context and opens the app's database for DatabaseHolder; also the
 * image-search signals (app.cache2.Signal).
 */
public final class AppContextProvider {
    /**
     * Null until setApplication, setContext or setupActivity runs; getContext and getAppContext
     * both return it unchanged, so before then they return null.
     */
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
     * Called by a screen before its base onCreate: the app context is taken from it when none
     * is set yet.
     */
    public static void setupActivity(android.app.Activity activity) {
        if (context == null) {
            // The application context is kept, not the activity, so the static field does not keep
            // the activity alive.
            context = activity.getApplicationContext();
        }
    }

    /**
     * Whether the context shows the night (dark) configuration.
     */
    public static boolean isDarkTheme(Context context) {
        // Masks out the night bits of uiMode, so both "not night" and "undefined" give false.
        return (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Called when a widget factory that set the context is destroyed; the context stays the
     * application's, so later callers still find it.
     */
    public static void release() {
        if (context != null) {
            // Replaces a short-lived context, such as a widget's, with its application context; a
            // null context stays null.
            context = context.getApplicationContext();
        }
    }

    /**
     * Opens the database of this application; called once from Application.onCreate.
     */
    public static void setApplication(Application application) {
        context = application;
        // The database is opened here, on the calling thread, before anything can read
        // DatabaseHolder.database.
        DatabaseHolder.database = new DatabaseHelper(application).getWritableDatabase();
    }

    /**
     * Closes the app's database before a restore replaces its file.
     */
    public static void closeDatabase() {
        if (DatabaseHolder.database != null) {
            DatabaseHolder.database.close();
            // Cleared after closing, so a second call does nothing and no closed handle is handed
            // out.
            DatabaseHolder.database = null;
        }
    }

    /**
     * Opens the app's database again after a restore.
     */
    public static void reopenDatabase(Context appContext) {
        // Closing first ensures no handle to the old file is left open beside the new one.
        closeDatabase();
        DatabaseHolder.database = new DatabaseHelper(appContext).getWritableDatabase();
    }

    /**
     * The app's database file, which backups carry beside the images.
     */
    public static boolean isDatabaseFileName(String name) {
        // Only an exact match counts, so the journal files that share its name prefix do not.
        return "releam.db".equals(name);
    }

    /**
     * The database file and its journals, which a restore copies on its own rather than with the
     * images.
     */
    public static boolean isExcludedFile(String name) {
        // A prefix match, so any file whose name begins with the database name, such as its
        // -journal or -wal companion, counts as well.
        return name.startsWith("releam.db");
    }

    /**
     * The signal of finished image-search pages and of images that came from the network
     * (Signal.primary), made on first use.
     */
    public static synchronized java.util.Observable getObservable() {
        // Synchronized, so two threads asking at once get the same signal rather than two.
        if (app.cache2.Signal.primary == null) {
            app.cache2.Signal.primary = new app.cache2.Signal();
        }
        return app.cache2.Signal.primary;
    }

    /**
     * The signal that the image-search screen paused (Signal.secondary), made on first use.
     */
    public static synchronized java.util.Observable getPauseSignal() {
        if (app.cache2.Signal.secondary == null) {
            app.cache2.Signal.secondary = new app.cache2.Signal();
        }
        return app.cache2.Signal.secondary;
    }

    /**
     * The signal that the image-search screen resumed (Signal.tertiary), made on first use.
     */
    public static synchronized java.util.Observable getResumeSignal() {
        if (app.cache2.Signal.tertiary == null) {
            app.cache2.Signal.tertiary = new app.cache2.Signal();
        }
        return app.cache2.Signal.tertiary;
    }

    /**
     * The retry signal, typed as the caller needs it: the network-error signal of getObservable,
     * which the screens showing a network error observe to try again.
     */
    @SuppressWarnings("unchecked")
    public static <T> T observable() {
        // An unchecked cast: when the caller's type is not one the signal satisfies, the failure
        // shows up where the result is used.
        return (T) getObservable();
    }
}

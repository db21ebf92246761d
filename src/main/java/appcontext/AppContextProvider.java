package appcontext;

import android.app.Application;
import android.content.Context;

import java.util.Observable;

import app.database.DatabaseHelper;
import app.eventloop.DatabaseHolder;

/**
 * Hands out the application context and opens the app's database for DatabaseHolder.
 */
public final class AppContextProvider {
    private static Context context;

    /**
     * Tells the screens that show a network error that the user asked to try again; every
     * notifyObservers call reaches the observers.
     */
    private static final Observable retryObservable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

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
     * Opens the database of this application; called once from Application.onCreate.
     */
    public static void setApplication(Application application) {
        context = application;
        DatabaseHolder.database = new DatabaseHelper(application).getWritableDatabase();
    }

    /** The app-wide retry observable, typed as the caller needs it. */
    @SuppressWarnings("unchecked")
    public static <T> T observable() {
        return (T) retryObservable;
    }
}

package app.eventloop;

import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the app's open database; null until AppContextProvider opens it.
 */
public abstract class DatabaseHolder {
    public static SQLiteDatabase database;
}

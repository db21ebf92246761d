/*
 * Creates and migrates the SQLite schema: a sections table and a word table whose rows point to a
 * section through sectionId. onCreate builds the version 3 layout directly, and onUpgrade brings
 * older files forward by adding columns, printing and swallowing any SQLiteException so the
 * upgrade carries on.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Version 3 must match the layout built in onCreate; raising it runs onUpgrade on existing
        // files.
        super(context, "releam.db", null, 3);
    }

    public final void onCreate(SQLiteDatabase database) {
        if (database != null) {
            database.execSQL("create table sections(id integer primary key autoincrement, title text, date bigint, lastDate bigint, language text)");
        }

        if (database != null) {
            database.execSQL("create table word(id integer primary key autoincrement, sectionId int, firstWord text, secondWord text, learned int, example text, fileName text, archive int, dateWord bigint, practiceBucket int, practiceBucketTime long )");
        }

    }

    /**
     * An empty body replaces the default behaviour, which throws, so a file with a newer stored
     * version opens unchanged.
     */
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        if (oldV == 1 && newV >= 2) {
            try {
                db.execSQL("alter table sections add column language text;");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        // Databases coming from version 1 also need the columns added in version 3.
        if (oldV <= 2 && newV >= 3) {
            try {
                db.execSQL("alter table word add column practiceBucket int;");
                db.execSQL("alter table word add column practiceBucketTime int;");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

    }
}

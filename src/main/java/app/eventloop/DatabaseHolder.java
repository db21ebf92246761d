/*
 * Static helpers with no state besides the public database field, which any class can read or
 * reassign. The window helpers switch off decor fitting, and the child helpers copy a ViewGroup's
 * current children into a new list.
 */
package app.eventloop;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's open database; null until AppContextProvider opens it. Also holds the small
 * window and view-tree helpers the screens share.
 */
public abstract class DatabaseHolder {
    public static SQLiteDatabase database;

    /**
     * Lets the window draw behind the status and navigation bars; the screens pad their own views
     * by the insets.
     */
    public static void applyEdgeToEdge(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** Same as applyEdgeToEdge; the word screens use this name. */
    public static void setupWindow(Window window) {
        applyEdgeToEdge(window);
    }

    /** The direct children of group, in drawing order. */
    public static List<View> getChildren(ViewGroup group) {
        // Sized to the current count. The list is a snapshot, so later adds and removes in group
        // do not change it.
        List<View> children = new ArrayList<>(group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        return children;
    }

    /** Same as getChildren. */
    public static List<View> getChildViews(ViewGroup group) {
        return getChildren(group);
    }

    /** Whether system tracing is on, so start-up sections are worth tracing. */
    public static boolean isTraceEnabled() {
        // Trace.isEnabled exists only from API 29, so the version check runs first and gives false
        // on older releases without calling it.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}

/*
 * Static wrappers that forward directly to newer platform window and activity-manager calls.
 */
package app.compat;

import android.app.ActivityManager;
import android.view.Window;

import java.util.List;

/// Wrappers for API calls unavailable on older versions.
public abstract class ApiCompat {
    public static List getProcessExitReasons(ActivityManager am) {
        // Null package and zeros request all recorded exits, unlimited.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void disableDecorFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}

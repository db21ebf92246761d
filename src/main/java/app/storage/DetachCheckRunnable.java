/*
 * Wraps a Runnable so it runs only if a given View still has a parent when run is called.
 * EditTextFocusListener posts one to an EditText's queue, so work that arrives after the view was
 * removed is skipped.
 */
package app.storage;

import android.view.View;

import w8.Checks;

public final class DetachCheckRunnable implements Runnable {

    public final int variant;
    public final Runnable runnable;
    public final View view;

    public DetachCheckRunnable(int i, View view, Runnable runnable) {
        this.variant = i;
        this.runnable = runnable;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.variant;
        Runnable runnable = this.runnable;
        View view = this.view;
        boolean detached = false;
        // Both variants do the same checks.
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(runnable, "$runnable");
                Checks.checkNotNullParameter(view, "$view");
                // A view without a parent counts as detached; the wrapped runnable is then
                // dropped, not retried or rescheduled.
                if (view.getParent() == null) {
                    detached = true;
                }
                if (!detached) {
                    runnable.run();
                    return;
                }
                return;
            default:
                Checks.checkNotNullParameter(runnable, "$runnable");
                Checks.checkNotNullParameter(view, "$view");
                if (view.getParent() == null) {
                    detached = true;
                }
                if (!detached) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}

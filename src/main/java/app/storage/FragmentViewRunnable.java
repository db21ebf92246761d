/*
 * Wraps a Runnable so it runs only while the fragment is attached and usable and its view still
 * has a parent. The checks are made when run is called, so the object can be handed off for later
 * and will skip its work if the fragment or view went away meanwhile.
 */
package app.storage;

import android.view.View;

import androidx.fragment.app.Fragment;

import w8.Checks;

public final class FragmentViewRunnable implements Runnable {

    public final int variant;
    public final Runnable runnable;
    public final Fragment fragment;
    public final View view;

    public FragmentViewRunnable(int i, View view, Fragment fragment, Runnable runnable) {
        this.variant = i;
        this.runnable = runnable;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.variant;
        Runnable runnable = this.runnable;
        Fragment fragment = this.fragment;
        View view = this.view;
        // Starts true and is cleared only when every fragment check passes, so any failed check
        // skips the runnable.
        boolean detached = true;
        // Both variants apply the same rules.
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(runnable, "$runnable");
                Checks.checkNotNullParameter(fragment, "$fragment");
                Checks.checkNotNullParameter(view, "$view");
                // The runnable can run only if the context and activity are non-null and the
                // fragment is added and not detached.
                if (!(fragment.getContext() == null || fragment.getActivity() == null || !fragment.isAdded() || fragment.isDetached())) {
                    detached = false;
                }
                // A live fragment is not enough: a view removed from its parent also keeps the
                // runnable from running.
                if (!detached && view.getParent() == null) {
                    detached = true;
                }
                if (!detached) {
                    runnable.run();
                    return;
                }
                return;
            default:
                Checks.checkNotNullParameter(runnable, "$runnable");
                Checks.checkNotNullParameter(fragment, "$fragment");
                Checks.checkNotNullParameter(view, "$view");
                // Same fragment test as in case 0.
                if (!(fragment.getContext() == null || fragment.getActivity() == null || !fragment.isAdded() || fragment.isDetached())) {
                    detached = false;
                }
                if (!detached && view.getParent() == null) {
                    detached = true;
                }
                if (!detached) {
                    runnable.run();
                    return;
                }
                // Skipped work is dropped, not retried.
                return;
        }
    }
}

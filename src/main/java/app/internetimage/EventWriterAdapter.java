package app.internetimage;

import android.util.SparseArray;
import android.view.View;

import w8.Checks;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wraps a single target object; depending on how it was built the target is a SparseArray of
 * views or a list.
 */
public final class EventWriterAdapter {
    /**
     * Every method casts this field to the type it needs, so calling a method meant for another
     * construction throws ClassCastException. With kind 2 the field is null, and any method that
     * calls into the target throws NullPointerException.
     */
    public final Object target;

    public EventWriterAdapter(Object target) {
        this.target = target;
    }

    public EventWriterAdapter(int kind) {
        this(createTarget(kind));
    }

    // 1: list, 2: no target, anything else: views by id.
    private static Object createTarget(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                return new SparseArray<>();
            }
            return null;
        }
        return new ArrayList<>();
    }

    /** The views by id, for the fragment to fill. */
    public final SparseArray getViews() {
        return (SparseArray) this.target;
    }

    /**
     * Views are keyed by id. A missing id fails the not-null check instead of returning null.
     */
    public final View findView(int id) {
        Object view = ((SparseArray) this.target).get(id);
        Checks.checkNotNullValue(view, "get(...)");
        return (View) view;
    }

    /**
     * Sets every stored view to GONE (8) unless its key equals the id of one of the given views. A
     * null argument contributes id 0, so it spares only a view stored under key 0. The given views
     * are left as they are, not made visible.
     */
    public final void hideViewsExcept(View... views) {
        int[] ids = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            ids[i] = view != null ? view.getId() : 0;
        }
        int[] exceptionIds = Arrays.copyOf(ids, ids.length);
        Checks.checkNotNullParameter(exceptionIds, "exceptionIds");
        Object target = this.target;
        SparseArray sparseArray = (SparseArray) target;
        int size = sparseArray.size();
        boolean z = false;
        for (int i2 = 0; i2 < size; i2++) {
            int length = exceptionIds.length;
            for (int i3 = 0; i3 < length; i3++) {
                // z is reassigned on every comparison and the loop breaks on the first match, so
                // after the loop it tells whether this key is one of the exceptions.
                z = sparseArray.keyAt(i2) == exceptionIds[i3];
                if (z) {
                    break;
                }
            }
            if (!z) {
                ((View) sparseArray.valueAt(i2)).setVisibility(8);
            }
        }
    }
}

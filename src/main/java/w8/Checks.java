/*
 * Static facade over kotlin.jvm.internal.Intrinsics: each method passes its arguments on
 * unchanged, so what it throws, and with what message, comes from the runtime. Several methods are
 * alternate names for one check. The two posting methods at the end run a task on a view's queue
 * while the fragment is added.
 */
package w8;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and equality checks that compiled Kotlin code calls, forwarding to the Kotlin runtime's
 * Intrinsics; the several spellings in the app name the same checks.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value) {
        // Throws when value is null and returns otherwise.
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullParameter(Object value, String name) {
        // name appears in the exception message, so it should match the caller's parameter name.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        // Same check as checkNotNullParameter under another name.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        // expression is used only for the message when value is null, naming what produced the
        // null.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        // Always throws UninitializedPropertyAccessException naming the property, so nothing after
        // the call runs.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise the result is first.equals(second).
        return Intrinsics.areEqual(first, second);
    }

    public static int compare(int first, int second) {
        // Returns -1, 0 or 1 by comparison, not subtraction, so compare(Integer.MIN_VALUE, 1)
        // gives -1 without overflow.
        return Intrinsics.compare(first, second);
    }

    /**
     * Posts task to view's message queue; it runs only if fragment is still added by then, so a
     * list handed over after the fragment went away is dropped.
     */
    public static void postForFragment(androidx.fragment.app.Fragment fragment, android.view.View view, Runnable task) {
        // isAdded is checked when the task runs, not when it is posted, so a fragment removed in
        // between skips the task.
        view.post(() -> {
            if (fragment.isAdded()) {
                task.run();
            }
        });
    }

    /** Same as postForFragment, under the name the word list uses. */
    public static void postWithRecyclerView(androidx.fragment.app.Fragment fragment, android.view.View view, Runnable task) {
        // Delegates, so both names share the isAdded check.
        postForFragment(fragment, view, task);
    }
}

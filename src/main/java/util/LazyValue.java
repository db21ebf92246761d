/*
 * Wraps Kotlin's lazy for Java callers; the default synchronized mode runs the initializer once
 * even on concurrent first calls, and retries it on the next call if it threw.
 */
package util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A value built by its initializer on first use and kept for the rest of the process; call() and
 * get() both return it.
 */
public final class LazyValue<T> {
    private final Lazy<T> value;

    public LazyValue(Function0<? extends T> initializer) {
        value = LazyKt.lazy(initializer);
    }

    public T call() {
        return value.getValue();
    }

    public T get() {
        return value.getValue();
    }
}
